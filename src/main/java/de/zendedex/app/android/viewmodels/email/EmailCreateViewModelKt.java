/*
 * Defines two public string keys, "backend.entries" and "custom.entries", which other code can
 * reference directly.
 */
package de.zendedex.app.android.viewmodels.email;


import androidx.annotation.NonNull;

public final class EmailCreateViewModelKt {
    @NonNull
    public static final String BACKEND_ENTRIES = "backend.entries";
    @NonNull
    public static final String CUSTOM_ENTRIES = "custom.entries";
}
