/*
 * Contains only a private TAG string constant, with no methods.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class GetActionTypesKt {

    @NotNull
    private static final String TAG = "GetActionTypes";
}
