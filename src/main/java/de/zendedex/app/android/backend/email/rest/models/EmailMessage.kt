/*
 * Gson model of a mail in backend responses. Every field may be null because a response carries
 * only the fields that were asked for. The companion lists the field names to request, and these
 * names match the SerializedName keys.
 */
package de.zendedex.app.android.backend.email.rest.models

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A mail as the backend lists or reads it. Which fields are filled depends on the requested data
 * fields; body comes only with the single read.
 */
data class EmailMessage(
    @SerializedName("id")
    val id: String?,
    @SerializedName("folderId")
    val folderId: String?,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("subject")
    val subject: String?,
    @SerializedName("from")
    val from: Address?,
    @SerializedName("to")
    val to: List<Address>?,
    @SerializedName("cc")
    val cc: List<Address>?,
    @SerializedName("bcc")
    val bcc: List<Address>?,
    @SerializedName("date")
    val date: DateTime?,
    @SerializedName("isRead")
    val isRead: Boolean?,
    @SerializedName("isAnswered")
    val isAnswered: Boolean?,
    @SerializedName("isForwarded")
    val isForwarded: Boolean?,
    @SerializedName("isFlagged")
    val isFlagged: Boolean?,
    @SerializedName("isDeleted")
    val isDeleted: Boolean?,
    @SerializedName("hasAttachments")
    val hasAttachments: Boolean?,
    @SerializedName("attachments")
    val attachments: List<EmailAttachment>?,
    @SerializedName("bodyPreview")
    val bodyPreview: String?,
    @SerializedName("bodyType")
    val bodyType: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("portalResponseType")
    val portalResponseType: String?
) {
    /**
     * Sender or recipient, where the name and the address are both optional.
     */
    data class Address(
        @SerializedName("name")
        val name: String?,
        @SerializedName("address")
        val address: String?
    )

    /**
     * These lists of field names are meant for the data parameter of message requests and equal
     * the SerializedName keys, so a new field must also be added here before it is requested.
     * DETAIL_FIELDS is LIST_FIELDS plus body and attachments, which makes 18 + 2 = 20 names.
     */
    companion object {
        /**
         * Data fields of a mail in a list.
         */
        val LIST_FIELDS = listOf(
            "id", "folderId", "messageId", "subject", "from", "to", "cc", "bcc", "date", "isRead",
            "isAnswered", "isForwarded", "isFlagged", "isDeleted", "hasAttachments", "bodyPreview",
            "bodyType", "portalResponseType"
        )

        /**
         * Data fields of a mail read with its contents.
         */
        val DETAIL_FIELDS = LIST_FIELDS + listOf("body", "attachments")
    }
}
