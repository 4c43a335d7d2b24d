/*
 * Parses an e-mail or document template and makes it Parcelable so it can travel in Android
 * bundles. writeToParcel and CREATOR must use the same field order and the same methods, because a
 * Parcel carries no field names.
 */
package de.zendedex.app.base.backend.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * An e-mail template or a document template (PDF, web exposé, form, letter). Translations of a
 * template carry the main template's id in subid and ismainlanguage = false.
 */
class EmailTemplateResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("filesize")
    val filesize: Int?,
    @SerializedName("subject")
    val subject: String?,
    @SerializedName("folder")
    val folder: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("subid")
    val subid: String?,
    @SerializedName("ismainlanguage")
    val ismainlanguage: Boolean?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("isHtml")
    val isHtml: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The nullable filesize and ismainlanguage use writeValue, which stores a type tag so that
     * null survives the round trip. isHtml is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(identifier)
        dest.writeString(title)
        dest.writeValue(filesize)
        dest.writeString(subject)
        dest.writeString(folder)
        dest.writeString(language)
        dest.writeString(subid)
        dest.writeValue(ismainlanguage)
        dest.writeString(body)
        dest.writeInt(if (isHtml) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailTemplateResponse> {
            // Reads the fields back in exactly the order they were written. A null id or
            // identifier becomes an empty string, because the constructor requires non-null values
            // there.
            override fun createFromParcel(source: Parcel): EmailTemplateResponse {
                // readValue takes a class loader; this class's loader is passed when rebuilding
                // the two nullable values.
                val classLoader = EmailTemplateResponse::class.java.classLoader
                return EmailTemplateResponse(
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readString(),
                    source.readValue(classLoader) as Int?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readValue(classLoader) as Boolean?,
                    source.readString(),
                    source.readInt() == 1
                )
            }

            override fun newArray(size: Int): Array<EmailTemplateResponse?> = arrayOfNulls(size)
        }
    }
}
