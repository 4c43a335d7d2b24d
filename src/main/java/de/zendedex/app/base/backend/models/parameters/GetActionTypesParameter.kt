package de.zendedex.app.base.backend.models.parameters

/**
 * Action kinds and types, with labels in the given language (the backend's default when null).
 */
class GetActionTypesParameter(language: String? = null) : Parameter() {
    /**
     * With a null language nothing is put, and the parameters serialize as {}.
     */
    init {
        addNonNull("lang", language)
    }
}
