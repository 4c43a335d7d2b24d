/*
 * Holds two private string constants, ATTRIBUTE_FIELD and ATTRIBUTE_FIELD_CONTENT, and no methods.
 */
package de.zendedex.app.android.viewmodels;


import androidx.annotation.NonNull;

public final class AppointmentNoteViewModelKt {
    @NonNull
    private static final String ATTRIBUTE_FIELD = "Maklerbuch";
    @NonNull
    private static final String ATTRIBUTE_FIELD_CONTENT = "merkmal";
}
