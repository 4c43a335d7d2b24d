/*
 * Sends one read action on the checked-in resource with an empty string in its second argument and
 * no parameters.
 */
package de.zendedex.app.base.backend

import android.content.Context
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.models.MultiAction

/**
 * Reads the appointment the user is currently checked in at; the record id is the appointment id,
 * no record means not checked in.
 */
class CheckedInAppointment(context: Context) : GenericBackendRequest<Int, JsonElement>(
    Int::class.java,
    JsonElement::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // Records are kept as raw JsonElement values, so the caller must parse them itself.
        return listOf(MultiAction(ACTION_READ, "", RESOURCE_TYPE_CHECKED_IN))
    }
}
