/*
 * Requests the values of one named field of the new-address configuration. Unlike its neighbours,
 * its first type argument is String rather than primitive int.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.FieldValueResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.GetNewAddressConfigurationFieldValuesParameter

class GetNewAddressConfigurationFieldValues(
	context: Context,
	val fieldName: String
) : GenericBackendRequest<String, FieldValueResponse>(
	String::class.java,
	FieldValueResponse::class.java,
	context
) {
	/**
	 * "fieldvalues" fills the second positional slot, which the other requests name estateIds, and
	 * the field name travels only in the parameter.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:get",
				"fieldvalues",
				"confignewaddressfields",
				parameter = GetNewAddressConfigurationFieldValuesParameter(fieldName)
			)
		)
	}
}
