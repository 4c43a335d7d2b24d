/*
 * Keeps form values keyed by field id for subclasses to send. A field without an id is never
 * stored, and getData returns null for it, just as for a field that was never set.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.zendedex.app.android.fragments.FieldConfiguration

/**
 * Holds the values entered into a server-defined form, by field id.
 */
abstract class FieldConfigurationViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Insertion-ordered, so values come out in the order their fields were first set; setting a
     * field again replaces its value in place.
     */
    private val data = LinkedHashMap<String, Any?>()

    protected val values: Map<String, Any?>
        get() = data

    fun clear() {
        data.clear()
    }

    fun putData(field: FieldConfiguration, value: Any?) {
        field.fieldId?.let { data[it] = value }
    }

    fun getData(field: FieldConfiguration): Any? = field.fieldId?.let { data[it] }
}
