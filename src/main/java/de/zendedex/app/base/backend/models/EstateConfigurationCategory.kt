package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * One value of an estate category list (objektart, nutzungsart, ...). parent and sort are set when
 * the list is read, not taken from the JSON.
 */
data class EstateConfigurationCategory(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("default")
    val isDefault: Boolean = false,
    @SerializedName("parent")
    val parent: String = "",
    @SerializedName("sort")
    val sort: Int = 0
)
