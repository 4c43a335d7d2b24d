/*
 * Sends one get action on the fields resource for the given modules. A field list and a language
 * can narrow the result, and each record is read as Field keyed by module name.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.Field
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetFieldConfigurationParameter

/**
 * Reads the field configuration of modules; the record id is the module, the elements its fields.
 */
class GetFieldConfiguration(
    context: Context,
    val modules: List<String>,
    val fieldList: List<String>? = null,
    val language: String? = null
) : GenericBackendRequest<String, Field>(String::class.java, Field::class.java, context) {
    override fun getAction(): List<MultiAction> {
        // modules is required, while fieldList and language default to null and are passed through
        // as they are.
        val parameters = GetFieldConfigurationParameter(modules = modules, language = language, fieldList = fieldList)
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_FIELDS, parameters = parameters))
    }
}
