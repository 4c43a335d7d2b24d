/*
 * Parses a number or scale question from JSON. isOfType accepts either type value. apply then
 * builds the id from the index and reads the question text, the range bounds and an optional
 * default, all on the same instance.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * A number question, answered with a picker or, as a scale, with a slider; JSON {"type": "number"
 * or "scale", "question": ..., "min": ..., "max": ..., "default": ...}.
 */
class NumberSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = question
    override var type = ""
    override var order = 0

    var question = ""
    /**
     * The range is 0 to 100 when the JSON gives no bounds; apply takes given bounds as they are.
     */
    var min = 0
    var max = 100
    /**
     * null means the JSON gave no default value.
     */
    var default: Int? = null
    var isScale = false

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && (data.hasValue("type", "number") || data.hasValue("type", "scale"))
    }

    override fun apply(index: Int, data: JsonObject) {
        id = "number_$index"
        type = data["type"].asString
        order = index
        question = data.stringOrNull("question") ?: data.stringOrNull("label") ?: ""
        min = data.intOrNull("min") ?: 0
        max = data.intOrNull("max") ?: 100
        default = data.intOrNull("default")
        // A type of "scale", or a "scale" entry read as the string "true", turns on slider mode.
        // For example, type "number" with "scale": "true" gives isScale true.
        isScale = type == "scale" || data.stringOrNull("scale") == "true"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberSurveyElement) return false
        return id == other.id && order == other.order && type == other.type && question == other.question &&
            min == other.min && max == other.max && default == other.default && isScale == other.isScale
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + min
        result = 31 * result + max
        // A null default hashes like 0, so it collides with a default of 0, but equals still tells
        // the two apart.
        result = 31 * result + (default ?: 0)
        result = 31 * result + isScale.hashCode()
        return result
    }
}
