package de.zendedex.app.base.views.list.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical list of item views of one type, filled one view at a time with [addView].
 */
abstract class SimpleList<U : android.view.View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    protected abstract fun createItemView(): U

    fun clear() {
        removeAllViews()
    }

    /**
     * Creates an item view, lets [populate] fill it and appends it.
     */
    fun addView(populate: (U) -> Unit): U {
        val view = createItemView()
        populate(view)
        addView(view)
        return view
    }
}
