/*
 * Yes/no question accepting both "bool" and "yesno" as element kinds.
 */
package de.zendedex.app.base.model

/**
 * A yes/no question; JSON {"type": "bool", "question": ...}.
 */
class YesNoSurveyElement : QuestionSurveyElement() {
    override val kinds: List<String>
        get() = listOf("bool", "yesno")
}
