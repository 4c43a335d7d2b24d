/*
 * Parses the basic-settings reply into three untyped JSON groups that callers read themselves.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Basic settings of the customer account, grouped as requested by GetBasicSettingsParameter.
 */
class BasicSettingsResponse(
    @SerializedName("basicData")
    val basicData: BasicData? = null
) {
    /**
     * Each group stays a raw JsonObject and is null when the reply leaves it out.
     */
    class BasicData(
        @SerializedName("characteristicsCi")
        val characteristicsCi: JsonObject? = null,
        @SerializedName("permissions")
        val permissions: JsonObject? = null,
        @SerializedName("team")
        val team: JsonObject? = null
    )
}
