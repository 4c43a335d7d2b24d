package de.zendedex.app.base.database.model.messenger;

import kotlin.Metadata;

import androidx.annotation.NonNull;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u00a8\u0006\u0004"}, d2 = {"toMessageType", "Lde/zendedex/app/base/database/model/messenger/MessageType;", "type", "", "base_prodRelease"})
public final class MessengerMessageKt {
    @NonNull
    public static final MessageType toMessageType(int type) {
        switch (type) {
            case 401:
                return MessageType.RECEIVED;
            case 402:
                return MessageType.SENT;
            default:
                throw new IllegalArgumentException("type unknown");
        }
    }
}
