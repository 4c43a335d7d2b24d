/*
 * Survey element matched by type "signature"; parsing comes from QuestionSurveyElement.
 */
package de.zendedex.app.base.model

/**
 * A signature field; JSON {"type": "signature", "question": ...}.
 */
class SignatureSurveyElement : QuestionSurveyElement() {
    override val kinds: List<String>
        get() = listOf("signature")
}
