/*
 * show builds a fresh popup from the fields each time it is called, so they must be set first, and
 * later changes only affect the next show. The visibility flags pick which rows appear. Each
 * visible action dismisses the popup before running its callback, and the popup is placed below
 * the anchor, shifted down by offset.
 */
package de.zendedex.app.android.dialogs

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import de.zendedex.app.android.databinding.DialogSelectionMenuBinding

/**
 * A small menu below an address chip: the address with its picture, and actions to show its
 * profile, unlink it from the mail or link another one.
 */
class SelectionMenuDialog(private val anchor: View) {

    var emailAddress: String? = null
    var profilePictureUrl: String? = null
    var showUnlink: Boolean = false
    var showRelink: Boolean = false

    /**
     * Vertical distance from the anchor, in dp.
     */
    var offset: Float = 0f

    var onUnlink: (() -> Unit)? = null
    var onRelink: (() -> Unit)? = null
    var onProfileInfo: (() -> Unit)? = null

    fun show() {
        val context = anchor.context
        val binding = DialogSelectionMenuBinding.inflate(LayoutInflater.from(context))
        // Focusable, so the popup takes input focus while it is open.
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A fully transparent background, so only the layout's own drawing shows.
        popup.setBackgroundDrawable(ColorDrawable(0))

        binding.tvTitle.text = emailAddress
        binding.tvEmailAddress.text = emailAddress
        // A null or empty URL loads nothing and leaves ivAddress as the layout defines it.
        profilePictureUrl?.takeIf { it.isNotEmpty() }?.let { Glide.with(context).load(it).into(binding.ivAddress) }

        binding.ivUnlink.isVisible = showUnlink
        binding.tvUnlink.isVisible = showUnlink
        binding.ivRelink.isVisible = showRelink
        binding.tvRelink.isVisible = showRelink
        binding.vDividerRelink.isVisible = showRelink
        // The copy and delete rows are always hidden and get no click listeners.
        binding.ivCopy.isVisible = false
        binding.tvCopy.isVisible = false
        binding.vDividerCopy.isVisible = false
        binding.ivDelete.isVisible = false
        binding.tvDelete.isVisible = false
        binding.vDividerDelete.isVisible = false

        // A null callback still dismisses the popup.
        fun action(callback: (() -> Unit)?) = View.OnClickListener {
            popup.dismiss()
            callback?.invoke()
        }
        binding.tvUnlink.setOnClickListener(action(onUnlink))
        binding.ivUnlink.setOnClickListener(action(onUnlink))
        binding.tvRelink.setOnClickListener(action(onRelink))
        binding.ivRelink.setOnClickListener(action(onRelink))
        binding.tvEdit.setOnClickListener(action(onProfileInfo))
        binding.ivEdit.setOnClickListener(action(onProfileInfo))
        binding.viewBackground.setOnClickListener { popup.dismiss() }

        // Converts dp to pixels, truncating: offset 8 at density 2.5 gives 20 px, and at 1.5 gives
        // 12.
        val yOffset = (offset * context.resources.displayMetrics.density).toInt()
        popup.showAsDropDown(anchor, 0, yOffset, Gravity.START)
    }
}
