package de.zendedex.app.base.backend

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import de.zendedex.app.base.backend.models.AppointmentDocumentDetail
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.model.HeaderSurveyElement
import de.zendedex.app.base.model.SURVEY_ELEMENTS
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.model.SurveyElement
import de.zendedex.app.base.model.SurveyPage

/**
 * Merges the members of every object element into one object; later elements overwrite earlier
 * keys, and non-object elements are skipped.
 */
fun JsonArray.flatten():JsonObject {

    val result = JsonObject()
    this.forEach {

        if (it.isJsonObject) {

            val jo = it.asJsonObject
            jo.keySet().forEach { key ->
                result.add(key, jo.get(key))
            }
        }
    }

    return result
}

private const val SURVEY_ID_BESICHTIGUNGSNACHWEIS = -20

/**
 * Reads one questionnaire (appointment document) with all its sections.
 */
class ListSurveyDetail(val id: Int, context: Context) : GenericBackendRequest<Int, AppointmentDocumentDetail>(
    Int::class.java,
    AppointmentDocumentDetail::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_READ, id.toString(), RESOURCE_TYPE_APPOINTMENT_DOCUMENT))
    }

    /**
     * Every section becomes a page, in document order. A section entry is an element object, or an
     * array of objects that together describe one element; entries of an unknown type stay null.
     * Element ids are numbered across the whole document. A page is titled by its first header
     * element, else by the section name; the survey by the first header of the document.
     */
    class SurveyDetailMapping : Mapping<Int, AppointmentDocumentDetail, SurveyDetail> {
        override fun map(id: Int, input: AppointmentDocumentDetail): SurveyDetail {
            var index = 0
            val pages = input.sections.map { (name, entries) ->
                val content = entries.map { entry ->
                    val data = when {
                        entry.isJsonObject -> entry.asJsonObject
                        entry.isJsonArray -> entry.asJsonArray.flatten()
                        else -> null
                    }
                    data?.let { parseElement(index++, it) }
                }
                val header = content.firstOrNull { it is HeaderSurveyElement } as HeaderSurveyElement?
                SurveyPage(header?.text ?: name, content)
            }
            val elements = pages.flatMap { it.content }
            val title = (elements.firstOrNull { it is HeaderSurveyElement } as HeaderSurveyElement?)?.text
            return SurveyDetail(
                id = id,
                title = title ?: "",
                content = SurveyDetail.Content(pages),
                signatureElements = elements.filterIsInstance<SignatureSurveyElement>()
            )
        }

        private fun parseElement(index: Int, data: JsonObject): SurveyElement? {
            for (type in SURVEY_ELEMENTS) {
                val element = type.getDeclaredConstructor().newInstance() as SurveyElement
                if (element.isOfType(data)) {
                    element.apply(index, data)
                    return element
                }
            }
            return null
        }
    }

    class SurveyDetailBackendCallback(callback: BackendCallback<Int, SurveyDetail>) :
        MapBackendCallback<Int, AppointmentDocumentDetail, SurveyDetail>(callback, SurveyDetailMapping())
}
