/*
 * Declares only a private TAG string constant, with no behaviour.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class GetAddressCompletionFieldsKt {

    @NotNull
    private static final String TAG = "GetAddressCompletionFields";
}
