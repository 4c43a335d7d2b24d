/*
 * Models a single- or multi-select survey question read from a JSON object. Callers check the
 * object with isOfType, then call apply with the element's position to fill the fields. equals and
 * hashCode cover all six fields, so two elements built from the same data at the same index are
 * equal.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonObject

class SelectSurveyElement : SurveyElement {
    override var id = ""
    override val label: String?
        get() = question
    override var type = ""
    override var order = 0

    var question = ""
    var isMultiSelect = false
    var values = listOf<String>()

    override fun isOfType(data: JsonObject): Boolean {
        // This accepts only a type of exactly singleselect or multiselect, and it checks that the
        // keys which apply reads are all present.
        return data.containsKeys("type", "question", "values")
                && (data.hasValue("type", "singleselect") || data.hasValue("type", "multiselect"))
    }

    override fun apply(index: Int, data: JsonObject) {
        // Index 3 gives the id select_3, so ids are only unique if the indexes are unique.
        id = "select_$index"
        type = data["type"].asString
        this.order = index
        // A type of singleselect yields false here.
        this.isMultiSelect = data.hasValue("type", "multiselect")
        question = data["question"].asString
        values = data["values"].asJsonArray.map { it.asString }.toList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelectSurveyElement

        if (id != other.id) return false
        if (order != other.order) return false
        if (type != other.type) return false
        if (isMultiSelect != other.isMultiSelect) return false
        if (question != other.question) return false
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + isMultiSelect.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }
}
