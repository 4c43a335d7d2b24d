/*
 * Fetches user-to-user messenger entries for one user id through a single get action, decoded as
 * one entries response.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.GetMessengerEntriesResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.Parameter

class GetMessengerEntriesUserToUser(
	context: Context,
	val userId: Int
) : GenericBackendRequest<Int, GetMessengerEntriesResponse>(
	Int::class.javaPrimitiveType!!,
	GetMessengerEntriesResponse::class.java,
	context
) {
	/**
	 * The user id is sent as a string in the estateIds slot, with a Parameter built from no
	 * arguments.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:get",
				estateIds = userId.toString(),
				"messengerentriesusertouser",
				parameter = Parameter()
			)
		)
	}
}
