package de.zendedex.app.base.backend;

import kotlin.Metadata;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = { "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u001a\u0010\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u00a8\u0006\u0003" }, d2 = { "formatMailMessageId", "", "messageId", "base_prodRelease" }, k = 2, mv = { 2, 0, 0 }, xi = 48)

public final class GetEmailLinksKt {

    /* Strips any angle brackets from the id and wraps it in exactly one pair. */
    @NotNull
    public static final String formatMailMessageId(@Nullable String messageId) {

        if (messageId == null) {
            return "";
        }

        return "<" + StringsKt.replace(StringsKt.replace(messageId, "<", "", false), ">", "", false) + ">";
    }
}
