/*
 * Heading element built from a JSON object: isOfType selects it, then apply fills it. apply
 * therefore assumes a type key is present and reads it without a check.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * A topic heading with a text below it; JSON {"type": "topic", "title": ..., "label": ...}.
 */
class TopicHeaderSurveyElement : SurveyElement {
    override var id = ""
    override var label: String? = null
    override var type = ""
    override var order = 0

    var title = ""

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && data.hasValue("type", "topic")
    }

    override fun apply(index: Int, data: JsonObject) {
        id = "topic_$index"
        type = data["type"].asString
        order = index
        title = data.stringOrNull("title") ?: ""
        // Falls back from label to question to title. For example, {"type":"topic","title":"Roof"}
        // at index 3 yields id topic_3 and label Roof.
        label = data.stringOrNull("label") ?: data.stringOrNull("question") ?: title
    }

    /**
     * Compares all five mutable fields, in step with hashCode; changing one while the element is
     * stored in a hash set breaks lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicHeaderSurveyElement) return false
        return id == other.id && order == other.order && type == other.type && title == other.title && label == other.label
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
