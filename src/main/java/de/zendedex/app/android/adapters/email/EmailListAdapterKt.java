package de.zendedex.app.android.adapters.email;


import androidx.annotation.NonNull;

public final class EmailListAdapterKt {
    @NonNull
    private static final String TAG = "EmailListAdapter";
    private static final int TYPE_EMAIL_LIST = 2345;
    private static final int TYPE_EMAIL_LOADING_FROM_SERVER = 2347;
    private static final int TYPE_EMAIL_NO_DATA_FOUND = 2348;
    private static final int TYPE_EMAIL_SEARCH_ON_SERVER = 2346;
}
