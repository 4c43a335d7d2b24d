/*
 * Builds the single modify action that adds a phone number of the given type to one existing
 * address record.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.AddPhoneNumberResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.AddPhoneNumberToAddressParameter
import de.zendedex.app.base.backend.models.parameters.Type

class AddPhoneNumberToAddress(
    private val addressId: Int,
    private val type: Type,
    private val phone: String,
    context: Context
) : GenericBackendRequest<Int, AddPhoneNumberResponse>(
    Int::class.java,
    AddPhoneNumberResponse::class.java,
    context
) {

    override fun getAction(): List<MultiAction> {
        val param = AddPhoneNumberToAddressParameter(type, phone)
        // The address id is passed as text in the resource id slot, so the action targets exactly
        // that record of resource type address.
        val cmd = MultiAction(
            "urn:onoffice-de-ns:smart:2.5:smartml:action:modify",
            addressId.toString(),
            "address",
            parameters = param
        )
        return listOf(cmd)
    }

}
