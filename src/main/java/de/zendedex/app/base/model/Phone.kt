/*
 * Holds one phone number and carries it as a Parcel. isPrimary travels as an int, 1 for true, and
 * default only reads it. A null number read back becomes an empty string.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A phone number of an address; type is e.g. "mobile", isPrimary marks the default number.
 */
data class Phone(val id: Int, val type: String?, val number: String, val isPrimary: Boolean) : Parcelable {

    val default: Boolean get() = isPrimary

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(number)
        // Read back as true only when the int is exactly 1.
        dest.writeInt(if (isPrimary) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Phone> {
            override fun createFromParcel(source: Parcel): Phone =
                Phone(source.readInt(), source.readString(), source.readString() ?: "", source.readInt() == 1)

            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }
}
