/*
 * Exposes two public URN strings under a shared relationTypes namespace, one for address-to-estate
 * and one for user-to-messengerUser.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;


public final class GetRelationIdsKt {

    @NotNull
    public static final String RELATION_TYPE_ESTATES_FROM_AGENTS_LOG = "urn:onoffice-de-ns:smart:2.5:relationTypes:address:estate:offerByAgentsLog";

    @NotNull
    public static final String RELATION_TYPE_MESSENGER_ID = "urn:onoffice-de-ns:smart:2.5:relationTypes:user:messengerUser:is";
}
