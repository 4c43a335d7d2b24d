/*
 * Lists the participants of one messenger chat room, decoded as a participants response.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.GetMessengerRoomParticipantsResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmptyParameter

class GetMessengerRoomParticipants(
	context: Context,
	private val roomUid: String
) : GenericBackendRequest<Int, GetMessengerRoomParticipantsResponse>(
	Int::class.javaPrimitiveType!!,
	GetMessengerRoomParticipantsResponse::class.java,
	context
) {
	/**
	 * Unlike the other messenger requests here, this one uses the read action rather than get. It
	 * passes the room uid in the estateIds slot with an EmptyParameter.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:read",
				estateIds = roomUid,
				"messengerchatroomparticipants",
				parameter = EmptyParameter()
			)
		)
	}
}
