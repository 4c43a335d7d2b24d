/*
 * Holds a single private TAG string constant and nothing else.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class GetUsersKt {

    @NotNull
    private static final String TAG = "GetFieldConfiguration";
}
