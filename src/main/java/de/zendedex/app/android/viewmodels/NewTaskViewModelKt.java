/*
 * Holds one private string constant, ACTION_TYPE_TASK, and no methods.
 */
package de.zendedex.app.android.viewmodels;


import androidx.annotation.NonNull;

public final class NewTaskViewModelKt {
    @NonNull
    private static final String ACTION_TYPE_TASK = "Aufgabe";
}
