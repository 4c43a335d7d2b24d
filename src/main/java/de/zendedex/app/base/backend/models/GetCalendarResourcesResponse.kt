package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Calendar resources (rooms, cars, ...) by id.
 */
data class GetCalendarResourcesResponse(
    @SerializedName("resources")
    val resources: Map<String, String> = mapOf()
)
