/*
 * Holds one appointment element as a map; a null label leaves the label key out.
 */
package de.zendedex.app.base.backend.models.parameters

class AppointmentElement(
    type: String,
    label: String?,
    value: Any
):  HashMap<String, Any>() {
    init {
        put("type", type)
        if (label != null) {
            put("label", label)
        }
        put("value", value)

    }
}
