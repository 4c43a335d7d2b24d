/*
 * Marks a chat message as received by or sent from this user.
 */
package de.zendedex.app.base.database.model.messenger

enum class MessageType {
    RECEIVED,
    SENT
}
