/*
 * Collects the options for fetching field configuration: which modules to query, and optionally
 * which fields and which language, whether labels are wanted and whether to show only inactive
 * fields.
 */
package de.zendedex.app.base.backend.models.parameters

class GetFieldConfigurationParameter(
        labels: Boolean = true,
        modules: List<String>,
        language: String? = null,
        fieldList: List<String>? = null,
        showOnlyInactive: Boolean? = false
): Parameter() {
    init {
        this.addNonNull("labels", labels)
        this.addNonNull("language", language)
        this.addNonNull("fieldList", fieldList)
        this.addNonNull("modules", modules)
        // showOnlyInactive defaults to false rather than null, so callers must pass null
        // explicitly to hand null on to addNonNull.
        this.addNonNull("showOnlyInactive", showOnlyInactive)
    }
}
