/*
 * Survey element matched by type "photo"; parsing comes from QuestionSurveyElement.
 */
package de.zendedex.app.base.model

/**
 * A question answered with photos; JSON {"type": "photo", "question": ...}.
 */
class PhotoSurveyElement : QuestionSurveyElement() {
    override val kinds: List<String>
        get() = listOf("photo")
}
