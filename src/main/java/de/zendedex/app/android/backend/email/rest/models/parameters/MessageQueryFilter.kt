package de.zendedex.app.android.backend.email.rest.models.parameters

import com.google.gson.annotations.SerializedName

/**
 * Filter of a message search; only the set fields are sent.
 */
class MessageQueryFilter(
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("text")
    val text: String? = null
)
