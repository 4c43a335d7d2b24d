package de.zendedex.app.base.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Merges the members of every object element into one object; later elements overwrite earlier
 * keys, and non-object elements are skipped.
 */
fun JsonArray.flatten():JsonObject {

    val result = JsonObject()
    this.forEach {

        if (it.isJsonObject) {

            val jo = it.asJsonObject
            jo.keySet().forEach { key ->
                result.add(key, jo.get(key))
            }
        }
    }

    return result
}

private const val SURVEY_ID_BESICHTIGUNGSNACHWEIS = -20
