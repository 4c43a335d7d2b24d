/*
 * Wraps the room message text under the "message" key.
 */
package de.zendedex.app.base.backend.models.parameters

class SendRoomMessageParameter(messageText: String) : Parameter() {
    init {
        put("message", messageText)
    }
}
