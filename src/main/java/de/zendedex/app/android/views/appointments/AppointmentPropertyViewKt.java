/*
 * Declares only a private TAG string constant and no methods.
 */
package de.zendedex.app.android.views.appointments;


import androidx.annotation.NonNull;

public final class AppointmentPropertyViewKt {
    @NonNull
    private static final String TAG = "AppointmentPropertyView";
}
