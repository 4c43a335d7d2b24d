package de.zendedex.app.base.model

/**
 * A page (category) of a questionnaire.
 */
data class SurveyPage(val title: String?, val content: List<SurveyElement?>)
