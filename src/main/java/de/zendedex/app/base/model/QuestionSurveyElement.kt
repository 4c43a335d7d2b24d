/*
 * Base class for survey elements that ask one question. A subclass only lists the type values it
 * accepts in kinds; isOfType and apply do the matching and parsing for all of them.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

/**
 * An element that asks one question; JSON {"type": <one of kinds>, "question": ...}. Its id is the
 * first kind and its index.
 */
abstract class QuestionSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = question
    override var type = ""
    override var order = 0

    var question = ""

    protected abstract val kinds: List<String>

    override fun isOfType(data: JsonObject): Boolean {
        return data.has("type") && kinds.any { data.hasValue("type", it) }
    }

    override fun apply(index: Int, data: JsonObject) {
        // kinds[0] names the id even when the JSON type matched a later kind, so kinds must not be
        // empty. For example, kinds ["photo"] at index 3 gives "photo_3".
        id = "${kinds[0]}_$index"
        type = data["type"].asString
        order = index
        question = data.stringOrNull("question") ?: data.stringOrNull("label") ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a photo element and a signature element with the same
        // fields are not equal.
        if (other !is QuestionSurveyElement || other.javaClass != javaClass) return false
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
