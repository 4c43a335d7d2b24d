package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = { "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003" }, d2 = { "RELATION_TYPE_ESTATES_FROM_AGENTS_LOG", "", "RELATION_TYPE_MESSENGER_ID", "base_prodRelease" }, k = 2, mv = { 2, 0, 0 }, xi = 48)

public final class GetRelationIdsKt {

    @NotNull
    public static final String RELATION_TYPE_ESTATES_FROM_AGENTS_LOG = "urn:onoffice-de-ns:smart:2.5:relationTypes:address:estate:offerByAgentsLog";

    @NotNull
    public static final String RELATION_TYPE_MESSENGER_ID = "urn:onoffice-de-ns:smart:2.5:relationTypes:user:messengerUser:is";
}
