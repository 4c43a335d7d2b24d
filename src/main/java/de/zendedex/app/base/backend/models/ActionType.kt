package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Action types of one action kind: permittedvalues maps type keys to labels, permittedvaluesIds
 * maps type ids to keys.
 */
data class ActionType(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("default")
    val defaultType: String? = null,
    @SerializedName("permittedvalues")
    val permittedvalues: Map<String, String>? = null,
    @SerializedName("permittedvaluesIds")
    val permittedvaluesIds: Map<Int, String>? = null
)
