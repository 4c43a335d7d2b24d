package de.zendedex.app.android.database;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"messages_select", "", "messages_sender_join", "messages_receiver_join", "room_members_join", "app_prodRelease"})
public final class MessengerDAOKt {
    @NotNull
    private static final String messages_receiver_join = "LEFT JOIN messenger_user c ON a.receiverId = c.id";
    @NotNull
    private static final String messages_select = "a.userId userId, a.messageId messageId, a.senderId senderId, a.receiverId receiverId, a.text text, a.type type, a.sending sending, a.local local, a.error error, a.timestamp timestamp, a.synctime synctime, a.readStatus readStatus, b.name senderName, c.name receiverName, d.name externalUserName";
    @NotNull
    private static final String messages_sender_join = "LEFT JOIN messenger_user b ON a.senderId = b.id";
    @NotNull
    private static final String room_members_join = "LEFT JOIN messenger_room_member d ON a.senderId = d.userId";
}
