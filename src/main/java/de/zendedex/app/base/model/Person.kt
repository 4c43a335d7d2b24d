/*
 * Wraps either a user or a group, for example whoever is responsible for a task, and carries it as
 * a Parcel. Both are written as nested Parcelables in the same order they are read, and either may
 * be null.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Either a user or a group, e.g. the one responsible for a task.
 */
data class Person(val user: User? = null, val group: Group? = null) : Parcelable {

    @get:JvmName("getIsGroup")
    val isGroup: Boolean
        get() = group != null

    fun isGroup(): Boolean = group != null

    /**
     * The name a user reads: the user's or the group's.
     */
    override fun toString(): String = user?.displayName ?: group?.displayName ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(user, flags)
        dest.writeParcelable(group, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Person> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel): Person = Person(
                source.readParcelable(User::class.java.classLoader),
                source.readParcelable(Group::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Person?> = arrayOfNulls(size)
        }
    }
}
