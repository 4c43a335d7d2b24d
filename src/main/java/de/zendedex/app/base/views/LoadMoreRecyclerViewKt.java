/*
 * Holds one private string constant, TAG, visible only inside this class.
 */
package de.zendedex.app.base.views;


import androidx.annotation.NonNull;

public final class LoadMoreRecyclerViewKt {
    @NonNull
    private static final String TAG = "LoadMoreRecyclerView";
}
