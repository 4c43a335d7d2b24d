package de.zendedex.app.base.backend;

import kotlin.Metadata;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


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
