/*
 * Parses one e-mail signature; isDefault falls back to false when the backend leaves it out.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class EmailSignature(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("signature")
    val signature: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean = false
)
