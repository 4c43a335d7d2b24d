/*
 * With no language, the parameters serialize as {}.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Imprint of the customer, in the given language (the backend's default when null).
 */
class ReadImprintParameters(language: String? = null) : Parameter() {
    init {
        addNonNull("language", language)
    }
}
