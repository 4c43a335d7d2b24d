/*
 * Sends one get action without parameters on the address completion fields resource. Each reply
 * record is keyed by a String and read as Field, so one record holds the fields of one module.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.Field
import de.zendedex.app.base.backend.models.MultiAction

/**
 * Reads the fields offered when creating an address (salutation, contact type, origin, country,
 * language) with their permitted values; the record id is the module.
 */
class GetAddressCompletionFields(context: Context) : GenericBackendRequest<String, Field>(
    String::class.java,
    Field::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        return listOf(MultiAction(ACTION_GET, resourceType = RESOURCE_TYPE_ADDRESS_COMPLETION_FIELDS))
    }
}
