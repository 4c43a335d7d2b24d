/*
 * recordIds is always sent, even when empty. Plain text needs html = false.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Resolves the macros in text for the given records, as HTML or plain text.
 */
class GetMacroResolveParameter(text: String, html: Boolean = true, recordIds: List<Int>) : Parameter() {
    init {
        put("text", text)
        put("isHtml", html)
        put("recordIds", recordIds)
    }
}
