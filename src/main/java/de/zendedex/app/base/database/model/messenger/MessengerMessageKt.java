/*
 * Maps integer code 401 to RECEIVED and 402 to SENT; any other code throws
 * IllegalArgumentException.
 */
package de.zendedex.app.base.database.model.messenger;


import androidx.annotation.NonNull;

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
