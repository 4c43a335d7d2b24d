/*
 * Turns pairs of field id and value into the data array of a parameter, one object per pair.
 */
package de.zendedex.app.base.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import de.zendedex.app.base.backend.models.parameters.Parameter

class CreateAddressFromFieldsParameter(data: List<Pair<String, Any>>) : Parameter() {
    init {
        val array = JsonArray()

        data.forEach {
            val obj = JsonObject()
            obj.addProperty("id", it.first)
            // GSON converts the value into a JSON tree, so lists, strings and numbers all fit.
            obj.add("values", GSON.toJsonTree(it.second))
            array.add(obj)
        }

        addNonNull("data", array)
    }
}
