/*
 * Always sends type and isShortList. ids and category are added only when non-null, and an empty
 * ids list is still sent as [].
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Templates of one type (mail, pdf, webexpose, pdfform, pdfletter); ids and category narrow the
 * list when given, isShortList leaves out the template bodies.
 */
class EmailTemplateParameter(type: String, isShortList: Boolean, ids: List<String>?, category: String?) : Parameter() {
    init {
        put("type", type)
        put("isShortList", isShortList)
        addNonNull("ids", ids)
        addNonNull("category", category)
    }
}
