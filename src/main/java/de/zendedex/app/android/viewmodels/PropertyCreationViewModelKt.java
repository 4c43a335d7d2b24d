/*
 * Declares only a private TAG string constant and no methods.
 */
package de.zendedex.app.android.viewmodels;


import androidx.annotation.NonNull;

public final class PropertyCreationViewModelKt {
    @NonNull
    private static final String TAG = "PropertyCreation";
}
