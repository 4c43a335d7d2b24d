/*
 * Parses a survey heading from JSON. isOfType decides whether a JSON object is a header; apply
 * then fills the fields from that object and its position in the survey.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * A heading; JSON {"type": "header", "text": ...}.
 */
class HeaderSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = text
    override var type = ""
    override var order = 0

    var text = ""

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && data.hasValue("type", "header")
    }

    override fun apply(index: Int, data: JsonObject) {
        id = "header_$index"
        // apply expects isOfType to have returned true, since it reads "type" without checking for
        // it.
        type = data["type"].asString
        order = index
        // The first of these keys that yields a string wins; a header with none of them gets an
        // empty text rather than null.
        text = data.stringOrNull("text") ?: data.stringOrNull("title") ?: data.stringOrNull("label") ?: ""
    }

    /**
     * Equality covers all parsed fields. hashCode combines the same fields, so equal headers
     * always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderSurveyElement) return false
        return id == other.id && order == other.order && type == other.type && text == other.text
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
