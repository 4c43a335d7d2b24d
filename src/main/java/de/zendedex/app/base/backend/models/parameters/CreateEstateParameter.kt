/*
 * Turns a list of key/value pairs into one JSON object and sends it under the key data.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.JsonObject

import de.zendedex.app.base.backend.GSON

class CreateEstateParameter(data: List<Pair<String,Any>>): Parameter() {
    init {
        val nullAwareData = JsonObject()
        for (pair in data) {
            // Each value goes through GSON.toJsonTree, and a repeated key overwrites the earlier
            // entry in the JsonObject.
            nullAwareData.add(pair.first, GSON.toJsonTree(pair.second))
        }

        add("data", nullAwareData)
    }
}
