/*
 * Holds a package-private color resource id, R.color.grey_85, set at class initialization.
 */
package de.zendedex.app.base.views;

import de.zendedex.app.base.R;


public final class CellIconAttachmentViewKt {
    static final int disabledColor;

    static {
        disabledColor = R.color.grey_85;
    }
}
