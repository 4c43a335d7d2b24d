/*
 * Message query fragments. The select list reads message columns from alias a and names from
 * aliases b, c and d, which the three LEFT JOIN fragments define, so all four must be combined.
 */
package de.zendedex.app.android.database;


import org.jetbrains.annotations.NotNull;

public final class MessengerDAOKt {
    @NotNull
    private static final String messages_receiver_join = "LEFT JOIN messenger_user c ON a.receiverId = c.id";
    /**
     * The names come through LEFT JOINs, so senderName, receiverName or externalUserName is null
     * when no matching row exists.
     */
    @NotNull
    private static final String messages_select = "a.userId userId, a.messageId messageId, a.senderId senderId, a.receiverId receiverId, a.text text, a.type type, a.sending sending, a.local local, a.error error, a.timestamp timestamp, a.synctime synctime, a.readStatus readStatus, b.name senderName, c.name receiverName, d.name externalUserName";
    @NotNull
    private static final String messages_sender_join = "LEFT JOIN messenger_user b ON a.senderId = b.id";
    @NotNull
    private static final String room_members_join = "LEFT JOIN messenger_room_member d ON a.senderId = d.userId";
}
