package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * A yes/no question; JSON {"type": "bool", "question": ...}.
 */
class YesNoSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = question
    override var type = ""
    override var order = 0

    var question = ""

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && (data.hasValue("type", "bool") || data.hasValue("type", "yesno"))
    }

    override fun apply(index: Int, data: JsonObject) {
        id = "bool_$index"
        type = data["type"].asString
        order = index
        question = data.stringOrNull("question") ?: data.stringOrNull("label") ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YesNoSurveyElement) return false
        return id == other.id && order == other.order && type == other.type && question == other.question
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + question.hashCode()
        return result
    }
}
