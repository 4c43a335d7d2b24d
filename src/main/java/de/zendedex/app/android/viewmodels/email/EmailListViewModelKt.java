/*
 * Holds one private int constant, PAGE_SIZE, set to 20.
 */
package de.zendedex.app.android.viewmodels.email;


public final class EmailListViewModelKt {
    private static final int PAGE_SIZE = 20;
}
