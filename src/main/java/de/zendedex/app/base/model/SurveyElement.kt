/*
 * Defines the contract each questionnaire element type fulfils, with position mirroring order. It
 * also adds Gson helpers that give null for a key that is missing or not a primitive.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * An element of a questionnaire page. isOfType tells whether a JSON element describes this kind of
 * element; apply fills the element from it, index being its place on the page.
 */
interface SurveyElement {
    var id: String
    val label: String?
    var type: String
    var order: Int

    val position: Int
        get() = order

    fun isOfType(data: JsonObject): Boolean

    fun apply(index: Int, data: JsonObject)
}

internal fun JsonObject.stringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString

/**
 * Parses through a double and truncates it: "3.7" gives 3, and "abc" or true gives null.
 */
internal fun JsonObject.intOrNull(key: String): Int? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt()
