/*
 * Mutable model of a task being created, carried between screens as a Parcelable. writeToParcel
 * and the private Parcel constructor must write and read the fields in the same order. Nullable
 * Int values use writeValue and readValue so that null survives the trip.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A task being created. The photos are not part of the parcel; the screen keeps them itself.
 */
class Task() : Parcelable {
    var taskId: Int? = null
    var responsiblePerson: Person? = null
    var editor: User? = null
    var mailmessageId: String? = null
    var estate: Estate? = null
    var addresses: List<Address>? = null
    var subject: String? = null
    var value: String? = null
    var private: Boolean = false
    var actionType: ActionType? = null
    var photos: List<LocalPhoto>? = null

    /**
     * readParcelable with a class loader is deprecated from Android 13 on; the suppression only
     * silences that warning.
     */
    @Suppress("DEPRECATION")
    private constructor(source: Parcel) : this() {
        taskId = source.readValue(Int::class.java.classLoader) as Int?
        responsiblePerson = source.readParcelable(Person::class.java.classLoader)
        editor = source.readParcelable(User::class.java.classLoader)
        mailmessageId = source.readString()
        estate = source.readParcelable(Estate::class.java.classLoader)
        // Pairs with writeTypedList; a list written as null is read back as null.
        addresses = source.createTypedArrayList(Address.CREATOR)
        subject = source.readString()
        value = source.readString()
        private = source.readInt() == 1
        // A non-null id tells the reader that a label and a databaseId follow. A null id means
        // there is no action type and nothing more was written.
        actionType = source.readString()?.let { id ->
            ActionType(id, source.readString() ?: "", source.readValue(Int::class.java.classLoader) as Int?)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(taskId)
        dest.writeParcelable(responsiblePerson, flags)
        dest.writeParcelable(editor, flags)
        dest.writeString(mailmessageId)
        dest.writeParcelable(estate, flags)
        dest.writeTypedList(addresses)
        dest.writeString(subject)
        dest.writeString(value)
        dest.writeInt(if (private) 1 else 0)
        dest.writeString(actionType?.id)
        actionType?.let {
            dest.writeString(it.label)
            dest.writeValue(it.databaseId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Task> {
            override fun createFromParcel(source: Parcel): Task = Task(source)
            override fun newArray(size: Int): Array<Task?> = arrayOfNulls(size)
        }
    }
}
