/*
 * Always sends both flags, isHtml and getDefault, as JSON booleans.
 */
package de.zendedex.app.base.backend.models.parameters

class EmailSignatureParameter(isHtml: Boolean, getDefault: Boolean) : Parameter() {
    init {
        put("isHtml", isHtml)
        put("getDefault", getDefault)
    }
}
