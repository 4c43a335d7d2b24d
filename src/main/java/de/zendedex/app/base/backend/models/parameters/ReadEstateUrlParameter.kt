/*
 * Asks for one estate's record with the mobile URL added, filtering on objektnr_extern through
 * nested Gson filter objects.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.annotations.SerializedName

class ReadEstateUrlParameter(
    estateId: String
) : Parameter() {

    init {
        addNonNull("addMobileUrl", true)
        put("filter", Filter(estateId))
    }

    class EstateFilter(
        estateId: String,
        @SerializedName("op") val op: String = "=",
        @SerializedName("val") val id: String = estateId
    )

    /**
     * Serializes as {"objektnr_extern": [{"op": "=", "val": estateId}]}, a single equality
     * condition.
     */
    class Filter(
        estateId: String,
        @SerializedName("objektnr_extern") val filters: Array<EstateFilter> = arrayOf(EstateFilter(estateId))
    )
}
