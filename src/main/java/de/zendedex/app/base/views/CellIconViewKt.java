/*
 * Holds a package-private color resource id, R.color.textColorDisabled, set at class
 * initialization.
 */
package de.zendedex.app.base.views;

import de.zendedex.app.base.R;


public final class CellIconViewKt {
    static final int disabledColor;

    static {
        disabledColor = R.color.textColorDisabled;
    }
}
