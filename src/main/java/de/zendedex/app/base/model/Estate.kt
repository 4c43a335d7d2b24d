/*
 * Holds one estate record and carries it between Android components as a Parcel. displayName
 * builds a one-line label from the address parts and falls back to the title, then the number,
 * when there is no address. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, because the Parcel stores no names.
 */
package de.zendedex.app.base.model

import android.os.Parcel
import android.os.Parcelable
import de.zendedex.app.base.model.interfaces.HasID

/**
 * An estate (property) as the app shows it.
 */
data class Estate(
    val id: Int,
    val immoNumber: String?,
    val title: String?,
    val street: String?,
    val housenumber: String?,
    val zipCode: String?,
    val city: String?,
    val country: String?,
    val imageUrl: String? = null,
    val estateKindTitle: String? = null
) : Parcelable, HasID {

    @get:JvmName("getIdValue")
    val ID: Int get() = id

    override fun getID(): Int = id

    /**
     * Street with house number and zip code with city; the title or number when there is no address.
     */
    val displayName: String
        get() {
            val line1 = listOfNotNull(street, housenumber).filter { it.isNotBlank() }.joinToString(" ")
            val line2 = listOfNotNull(zipCode, city).filter { it.isNotBlank() }.joinToString(" ")
            // Blank parts and blank lines are dropped before joining. For example, street "Main
            // St", housenumber "5", a blank zip code and city "Springfield" give "Main St 5,
            // Springfield". With no address parts at all, a non-blank title is used, then
            // immoNumber, then an empty string.
            return listOf(line1, line2).filter { it.isNotBlank() }.joinToString(", ")
                .ifBlank { title?.takeIf { it.isNotBlank() } ?: immoNumber ?: "" }
        }

    override fun describeContents(): Int = 0

    /**
     * Same order as createFromParcel. imageUrl and estateKindTitle default to null but are written
     * too, so a round trip keeps them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(immoNumber)
        dest.writeString(title)
        dest.writeString(street)
        dest.writeString(housenumber)
        dest.writeString(zipCode)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(imageUrl)
        dest.writeString(estateKindTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Estate> {
            override fun createFromParcel(source: Parcel): Estate = Estate(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            // Used by the framework to build arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<Estate?> = arrayOfNulls(size)
        }
    }
}
