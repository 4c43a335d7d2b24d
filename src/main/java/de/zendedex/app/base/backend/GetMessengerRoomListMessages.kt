/*
 * Fetches the messages of one messenger room through a single get action, decoded as a room
 * message list response.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.GetMessengerRoomListMessagesResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.Parameter

class GetMessengerRoomListMessages(
	context: Context,
	val roomId: String
) : GenericBackendRequest<Int, GetMessengerRoomListMessagesResponse>(
	Int::class.javaPrimitiveType!!,
	GetMessengerRoomListMessagesResponse::class.java,
	context
) {
	/**
	 * The room id goes unchanged into the estateIds slot, since it is already a string.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:get",
				estateIds = roomId,
				"messengerentriesroom",
				parameter = Parameter()
			)
		)
	}
}
