/*
 * Holds two private preference-key strings that share the "pref.email.selected." prefix, one
 * ending in account and one in folder.
 */
package de.zendedex.app.android.viewmodels.email;


import androidx.annotation.NonNull;

public final class EmailSelectedFolderViewModelKt {
    @NonNull
    private static final String PREF_ACCOUNT = "pref.email.selected.account";
    @NonNull
    private static final String PREF_FOLDER = "pref.email.selected.folder";
}
