/*
 * Supplies the SimpleList base with a plain CellTextView per call of createItemView, built on this
 * list's own context.
 */
package de.zendedex.app.android.views.properties.list

import android.content.Context
import android.util.AttributeSet
import de.zendedex.app.base.views.CellTextView
import de.zendedex.app.base.views.list.base.SimpleList

/**
 * The categories of a property being created, one text cell each.
 */
class PropertyCreateCategoryList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleList<CellTextView>(context, attrs) {

    /**
     * Each call builds a separate cell; nothing is cached or reused here.
     */
    override fun createItemView() = CellTextView(context)
}
