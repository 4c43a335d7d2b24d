/*
 * Unpacks a batched reply into MultiRequestResponse. Each part is passed to Gson's context, so
 * Status and GenericResults go through their own registered adapters. Input that is not an object
 * gives null.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.GenericResults
import de.zendedex.app.base.backend.models.MultiRequestResponse
import de.zendedex.app.base.backend.models.Status
import java.lang.reflect.Type

/**
 * Reads the top-level "status" and the results under "response"; missing parts give a null
 * status and an empty result list.
 */
class MultiRequestDeserializer : JsonDeserializer<MultiRequestResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): MultiRequestResponse? {
        if (json == null || !json.isJsonObject) return null
        val root = json.asJsonObject
        // A status that is not an object, such as a string, is ignored and left null.
        val status: Status? = root["status"]?.takeIf { it.isJsonObject }?.let { context.deserialize(it, Status::class.java) }
        // Each step of response.results must have the expected shape. Any mismatch, for example
        // results being an object, yields an empty list rather than an exception.
        val results = root["response"]?.takeIf { it.isJsonObject }?.asJsonObject
            ?.get("results")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { context.deserialize<GenericResults>(it, GenericResults::class.java) }
            ?: listOf()
        return MultiRequestResponse(status, results)
    }
}
