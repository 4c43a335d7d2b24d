package de.zendedex.app.android.adapters;


import androidx.annotation.NonNull;

public final class DrawerListAdapterKt {
    @NonNull
    private static final String TAG = "DrawerListAdapter";
}
