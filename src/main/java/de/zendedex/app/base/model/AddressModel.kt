/*
 * Holds one address record and carries it between Android components as a Parcel. The constructor
 * fields are the stored values; the alias properties read the same fields under the names the
 * screens use, and displayName and displayAddress build text from them. A Parcel carries no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable
import de.zendedex.app.base.model.interfaces.HasID

/**
 * An address record (contact) as the app shows it. The constructor takes the backend's names; the
 * screens read the same values through the shorter names below.
 */
data class Address(
    val id: Int,
    val salutation: String?,
    val firstname: String?,
    val lastname: String?,
    val phone: String?,
    val company: String?,
    val email: String?,
    val country: String?,
    val zip: String?,
    val city: String?,
    val street: String?,
    val pictureUrl: String?,
    val customerNumber: Int?,
    val companyAddon: String?,
    val fax: String?,
    val website: String?,
    val title: String?,
    val phones: List<Phone>,
    val faxes: List<Fax>,
    val emails: List<String>
) : Parcelable, HasID {

    /**
     * Satisfies HasID with the record id.
     */
    override fun getID(): Int = id

    /**
     * The aliases hold no state of their own, so copy(), equals and hashCode depend only on the
     * constructor values.
     */
    val surname: String? get() = lastname
    val mail: String? get() = email
    val phoneNumber: String? get() = phone
    val phoneNumbers: List<Phone> get() = phones
    val zipCode: String? get() = zip
    val place: String? get() = city
    val imageUrl: String? get() = pictureUrl
    val kdnr: Int? get() = customerNumber

    /**
     * "Firstname Lastname", else the company, else the customer number.
     */
    val displayName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotBlank() }.joinToString(" ")
            .ifBlank { company?.takeIf { it.isNotBlank() } ?: customerNumber?.toString() ?: "" }

    /**
     * Street, then zip code and city, each part only when present.
     */
    val displayAddress: String
        get() = listOf(street, listOfNotNull(zip, city).filter { it.isNotBlank() }.joinToString(" "))
            .filter { !it.isNullOrBlank() }.joinToString(", ")

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes every constructor field in declaration order. createFromParcel reads them back in
     * this order, so adding, removing or moving a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(salutation)
        dest.writeString(firstname)
        dest.writeString(lastname)
        dest.writeString(phone)
        dest.writeString(company)
        dest.writeString(email)
        dest.writeString(country)
        dest.writeString(zip)
        dest.writeString(city)
        dest.writeString(street)
        dest.writeString(pictureUrl)
        // writeValue rather than writeInt, so a null customer number survives the round trip; the
        // reading side gets back null or a boxed Int.
        dest.writeValue(customerNumber)
        dest.writeString(companyAddon)
        dest.writeString(fax)
        dest.writeString(website)
        dest.writeString(title)
        // Phones and faxes are written as typed lists of their own Parcelable form, so the reading
        // side needs Phone.CREATOR and Fax.CREATOR.
        dest.writeTypedList(phones)
        dest.writeTypedList(faxes)
        dest.writeStringList(emails)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // A list that comes back null from the Parcel becomes an empty list, so the non-null
            // list fields always hold a list.
            override fun createFromParcel(source: Parcel): Address = Address(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.createTypedArrayList(Phone.CREATOR) ?: listOf(),
                source.createTypedArrayList(Fax.CREATOR) ?: listOf(),
                source.createStringArrayList() ?: listOf()
            )

            // Used by the framework to build arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
