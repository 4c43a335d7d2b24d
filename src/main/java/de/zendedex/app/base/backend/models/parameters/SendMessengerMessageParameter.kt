/*
 * Wraps the messenger text under the "messagetext" key.
 */
package de.zendedex.app.base.backend.models.parameters

class SendMessengerMessageParameter(messageText: String) : Parameter() {
    init {
        put("messagetext", messageText)
    }
}
