/*
 * Parses a smart free text element from JSON. isOfType matches type "smartfreetext", then apply
 * sets the id, order, question and registry key from the object and its index.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * A text filled in from a registry text (macro) of the backend, resolved for the appointment's
 * address and estate; JSON {"type": "smartfreetext", "question": ..., "key": ...}.
 */
class SmartFreeTextSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = question
    override var type = ""
    override var order = 0

    var question = ""
    var key = ""

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && data.hasValue("type", "smartfreetext")
    }

    override fun apply(index: Int, data: JsonObject) {
        // For example, index 2 gives the id "smartfreetext_2".
        id = "smartfreetext_$index"
        type = data["type"].asString
        order = index
        question = data.stringOrNull("question") ?: data.stringOrNull("label") ?: ""
        // A missing key leaves an empty string rather than null.
        key = data.stringOrNull("key") ?: ""
    }

    /**
     * Equality and hashCode cover the same five fields, key included, so two elements that differ
     * only in key are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartFreeTextSurveyElement) return false
        return id == other.id && order == other.order && type == other.type && question == other.question && key == other.key
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }
}
