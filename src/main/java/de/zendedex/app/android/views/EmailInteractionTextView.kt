/*
 * Shows the description of one EmailAction in an inflated text view. The owner can hide the
 * divider, e.g. under the last item.
 */
package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.zendedex.app.android.databinding.ViewEmailInteractionBinding
import de.zendedex.app.base.model.email.EmailAction

/**
 * One action recorded for a mail (e.g. "answered by …"), with an optional divider.
 */
class EmailInteractionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The two-argument inflate adds the layout's children directly to this FrameLayout.
     */
    private val binding = ViewEmailInteractionBinding.inflate(LayoutInflater.from(context), this)

    fun setInteraction(action: EmailAction) {
        binding.tvText.text = action.description
    }

    fun showDivider(show: Boolean) {
        // GONE also removes the divider's space, not just its drawing.
        binding.divider.visibility = if (show) View.VISIBLE else View.GONE
    }
}
