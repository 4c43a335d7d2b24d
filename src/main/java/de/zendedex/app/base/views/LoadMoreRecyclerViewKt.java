package de.zendedex.app.base.views;

import kotlin.Metadata;

import androidx.annotation.NonNull;

@Metadata(d1 = {"\u0000\b\n\u0000\n\u0002\u0010\u000e\n\u0000\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000¨\u0006\u0002"}, d2 = {"TAG", "", "base_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
public final class LoadMoreRecyclerViewKt {
    @NonNull
    private static final String TAG = "LoadMoreRecyclerView";
}
