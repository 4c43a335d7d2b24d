package de.zendedex.app.android.viewmodels.email;

import kotlin.Metadata;

import androidx.annotation.NonNull;

@Metadata(d1 = {"\u0000\n\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000¨\u0006\u0003"}, d2 = {"PREF_ACCOUNT", "", "PREF_FOLDER", "app_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
public final class EmailSelectedFolderViewModelKt {
    @NonNull
    private static final String PREF_ACCOUNT = "pref.email.selected.account";
    @NonNull
    private static final String PREF_FOLDER = "pref.email.selected.folder";
}
