/*
 * Holds a questionnaire's id, title, its pages wrapped in Content, and its signature elements as a
 * separate list.
 */
package de.zendedex.app.base.model

/**
 * A questionnaire with its pages; the signature elements are those the pages contain.
 */
data class SurveyDetail(
    var id: Int,
    val title: String,
    val content: Content,
    val signatureElements: List<SignatureSurveyElement>
) {
    data class Content(val pages: List<SurveyPage>)
}
