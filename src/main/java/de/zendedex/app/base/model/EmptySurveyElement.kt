/*
 * Survey element matched by type "empty"; parsing comes from QuestionSurveyElement.
 */
package de.zendedex.app.base.model

/**
 * A element without content; JSON {"type": "empty", "question": ...}.
 */
class EmptySurveyElement : QuestionSurveyElement() {
    override val kinds: List<String>
        get() = listOf("empty")
}
