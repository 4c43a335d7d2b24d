/*
 * Holds a user group and carries it as a Parcel. Member ids travel as an int array and come back
 * as a list, which is empty when the array is null. A null name read back becomes an empty string.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A user group with the ids of its members.
 */
data class Group(val id: Int, val name: String, val userIds: List<Int>) : Parcelable {

    val displayName: String get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeIntArray(userIds.toIntArray())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(source: Parcel): Group =
                Group(source.readInt(), source.readString() ?: "", source.createIntArray()?.toList() ?: listOf())

            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
