/*
 * Free-text question whose only accepted element kind is "text".
 */
package de.zendedex.app.base.model

/**
 * A free text question; JSON {"type": "text", "question": ...}.
 */
class TextSurveyElement : QuestionSurveyElement() {
    override val kinds: List<String>
        get() = listOf("text")
}
