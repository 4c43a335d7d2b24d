/*
 * Single registryvalue string of a result; null when it is missing.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

data class RegistryKeyResponse(
    @SerializedName("registryvalue")
    val registryvalue: String? = null
)
