/*
 * Wraps a survey element in a JSON object that pairs a short type tag with the element's own
 * fields. The tag is picked from the element's runtime class, and the first matching branch wins.
 * A null element, or a class that is not listed, gives null instead of an object.
 */
package de.zendedex.app.base.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class SurveyElementSerializer: JsonSerializer<SurveyElement> {

    override fun serialize(src: SurveyElement?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        val type = when(src) {
            is TextSurveyElement -> "text"
            is EmptySurveyElement -> "empty"
            is TopicHeaderSurveyElement -> "topic"
            is NumberSurveyElement -> "number"
            is YesNoSurveyElement -> "bool"
            is PhotoSurveyElement -> "photo"
            is SignatureSurveyElement -> "signature"
            is HeaderSurveyElement -> "header"
            is SelectSurveyElement -> "select"
            is SmartFreeTextSurveyElement -> "smartfreetext"
            else -> null
        }

        return if(type == null) null else JsonObject().apply {
            addProperty("type", type)
            // The value tree comes from a new Gson with default settings, not from context.
            add("value", Gson().toJsonTree(src))
        }
    }
}
