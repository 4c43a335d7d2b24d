/*
 * Wraps the list of per-action results of one backend reply.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

class GenericResponse(
    @SerializedName("results")
    val results: List<GenericResults>
)
