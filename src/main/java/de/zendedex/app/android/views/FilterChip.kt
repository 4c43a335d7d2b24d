/*
 * Makes a removable filter chip with fixed styling and 8dp margins on every side, for use inside a
 * ChipGroup. The second constructor sets the text and tag, and setOnCancelListener runs a callback
 * when the close icon is tapped.
 */
package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import de.zendedex.app.android.R
import de.zendedex.app.base.tools.ViewUtils

class FilterChip : Chip {

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        isCloseIconVisible = true
        isClickable = true
        isCheckable = false
        // Without the minimum touch target, the chip keeps its drawn size and is not padded out.
        setEnsureMinTouchTargetSize(false)
        setChipBackgroundColorResource(R.color.filter_chip_background)
        setTextAppearanceResource(R.style.filter_chips_style)
        setCloseIconTintResource(R.color.mainAppdarkbackground)
        val layoutParams: ViewGroup.MarginLayoutParams =
            ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With a null context no margins are set, but the layout params are still applied.
        context?.let {
            val margin = ViewUtils.dpToPixel(it, 8f).toInt()
            layoutParams.setMargins(margin, margin, margin, margin)
        }
        setLayoutParams(layoutParams)
    }

    /**
     * Delegates with null attrs, so all styling comes from the first constructor; tag can carry an
     * identifier for the filter.
     */
    constructor(context: Context?, text: String?, tag: String? = null): this(context, null as AttributeSet?) {
        this.text = text
        this.tag = tag
    }

    fun setOnCancelListener(onClose: () -> Unit) {
        // Only the close icon triggers the callback; clicks on the chip body do not.
        setOnCloseIconClickListener { onClose() }
    }

}
