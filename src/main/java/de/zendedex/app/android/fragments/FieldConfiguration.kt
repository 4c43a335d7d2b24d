/*
 * Describes one server-defined form field and pairs it with the view built for it. selectValues is
 * set after construction, so it is not part of the generated equals, hashCode or copy.
 */
package de.zendedex.app.android.fragments

import android.view.View
import de.zendedex.app.base.database.model.estate.configuration.FieldType
import de.zendedex.app.base.tools.KeyValue

/**
 * One input field of a server-defined form: its label, id, initial value (and value id for select
 * fields) and, for select fields, the values to choose from.
 */
data class FieldConfiguration(
    val name: String?,
    val fieldId: String?,
    val value: String?,
    val valueId: String?,
    val fieldType: FieldType
) {
    val title: String?
        get() = name

    var selectValues: List<KeyValue>? = null
}

/**
 * The cell built for a field; onFinished stores the cell's value.
 */
data class ConfigurationView(
    val field: FieldConfiguration,
    val view: View,
    val onFinished: () -> Unit
)
