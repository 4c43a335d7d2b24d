/*
 * Declares only one private TAG string constant, with no methods or instances.
 */
package de.zendedex.app.android.tools.email;


import androidx.annotation.NonNull;

public final class EmailFolderListHelperKt {
    @NonNull
    private static final String TAG = "EmailFolderListHelper";
}
