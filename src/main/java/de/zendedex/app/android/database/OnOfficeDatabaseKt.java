/*
 * Holds a single private string constant, TAG, with the value "OnOfficeDatabase".
 */
package de.zendedex.app.android.database;


import org.jetbrains.annotations.NotNull;

public final class OnOfficeDatabaseKt {
    @NotNull
    private static final String TAG = "OnOfficeDatabase";
}
