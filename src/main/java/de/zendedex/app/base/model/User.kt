/*
 * Parcelable account user whose display texts come from the names. fullName joins the non-blank
 * first and last names, and displayName falls back to username when that is blank. userGroups is
 * declared outside the constructor, so equals, hashCode and copy ignore it.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A user of the customer's account.
 */
data class User(
    val id: Int,
    val username: String,
    val firstname: String?,
    val lastname: String?,
    val company: String?,
    val email: String?,
    val meetingUrl: String?
) : Parcelable {

    /**
     * Ids of the groups the user belongs to, filled in when a user is picked.
     */
    var userGroups: MutableList<Int>? = mutableListOf()

    /**
     * For example, firstname "Anna" with lastname " " gives "Anna", and both null gives an empty
     * string.
     */
    val fullName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotBlank() }.joinToString(" ")

    val displayName: String
        get() = fullName.ifBlank { username }

    /**
     * How the backend names the user in appointment participants.
     */
    val backendFormattedName: String
        get() = username

    /**
     * The name a user reads, e.g. in the task form.
     */
    override fun toString(): String = displayName

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in CREATOR: id, the six strings, then the groups.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(username)
        dest.writeString(firstname)
        dest.writeString(lastname)
        dest.writeString(company)
        dest.writeString(email)
        dest.writeString(meetingUrl)
        dest.writeValue(userGroups?.let { ArrayList(it) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // A null username is read back as an empty string.
            override fun createFromParcel(source: Parcel): User = User(
                source.readInt(),
                source.readString() ?: "",
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            ).apply {
                // The unchecked cast relies on the list of Ints written by writeToParcel; the
                // result is copied into a new mutable list, and null stays null.
                @Suppress("UNCHECKED_CAST")
                userGroups = (source.readValue(User::class.java.classLoader) as List<Int>?)?.toMutableList()
            }

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
