package de.zendedex.app.base.backend.models.parameters

/**
 * Reads the basic settings listed in BasicSettingsParameter: {"data": {"basicData": {...}}}.
 */
class GetBasicSettingsParameter : Parameter() {
    /**
     * A plain map wraps the nested BasicSettingsParameter, so Gson serializes it through its
     * context.
     */
    init {
        put("data", mapOf("basicData" to BasicSettingsParameter()))
    }
}
