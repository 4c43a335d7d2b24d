/*
 * Member-call form of the tools package's setValue for a CellV2ValueView.
 */
package de.zendedex.app.android.fragments

import de.zendedex.app.base.views.CellV2ValueView

/**
 * Shows the value, and the cell only while there is one.
 */
fun CellV2ValueView.setValue(value: String?) {
    de.zendedex.app.android.tools.setValue(this, value)
}
