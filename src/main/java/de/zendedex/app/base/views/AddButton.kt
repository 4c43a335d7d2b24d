/*
 * Builds a clickable FrameLayout that inflates WidgetButtonAddBinding and fills its image and text
 * from the android:src and android:text attributes of the layout tag.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.zendedex.app.base.databinding.WidgetButtonAddBinding

/**
 * "Add …" button with an icon and a text, both taken from android:src and android:text.
 */
class AddButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = WidgetButtonAddBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        // Indexes 0 and 1 follow the order of this array. A missing src keeps the layout's
        // drawable, and a missing text gives null.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        a.getDrawable(0)?.let { binding.ivImage.setImageDrawable(it) }
        binding.tvText.text = a.getText(1)
        a.recycle()
    }
}
