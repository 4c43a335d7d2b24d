/*
 * Declares a single private string constant, TAG, and nothing else.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class CheckedInAppointmentKt {

    @NotNull
    private static final String TAG = "CheckedInAppointment";
}
