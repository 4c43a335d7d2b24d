package de.zendedex.app.base.model

import com.google.gson.JsonObject

val SURVEY_ELEMENTS: List<Class<*>> = listOf(
    SmartFreeTextSurveyElement::class.java,
    SignatureSurveyElement::class.java,
    TextSurveyElement::class.java,
    YesNoSurveyElement::class.java,
    PhotoSurveyElement::class.java,
    SelectSurveyElement::class.java,
    NumberSurveyElement::class.java,
    TopicHeaderSurveyElement::class.java,
    HeaderSurveyElement::class.java
)

// True when the object has at least as many entries as keys and contains every one of them
internal fun JsonObject.containsKeys(vararg keys: String): Boolean {
    return this.size() >= keys.size && keys.asSequence().all { this.has(it) }
}

/**
 * A present key whose value is not a primitive makes asString throw.
 */
internal fun JsonObject.hasValue(key: String, value: String): Boolean {
    return has(key) && this.get(key).asString.equals(value)
}
