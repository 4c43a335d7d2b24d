package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Text with its macros replaced.
 */
data class ResolvedTextResponse(
    @SerializedName("resolvedtext")
    val resolvedtext: String? = null
)
