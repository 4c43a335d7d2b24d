/*
 * Asks for one customer's record with the mobile URL added, filtering by the customer id through
 * nested Gson filter objects.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.annotations.SerializedName

class ReadAddressUrlParameter(
    customerId: String
) : Parameter() {

    init {
        addNonNull("addMobileUrl", true)
        put("filter", Filter(customerId))
    }

    class CustomerFilter(
        customerId: String,
        @SerializedName("op") val op: String = "=",
        @SerializedName("val") val id: String = customerId
    )

    /**
     * Serializes as {"KdNr": [{"op": "=", "val": customerId}]}, a single equality condition.
     */
    class Filter(
        customerId: String,
        @SerializedName("KdNr") val filters: Array<CustomerFilter> = arrayOf(CustomerFilter(customerId))
    )
}
