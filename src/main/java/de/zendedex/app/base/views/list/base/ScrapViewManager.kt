package de.zendedex.app.base.views.list.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Keeps removed views of one class for reuse. [clazz] needs a constructor taking a Context.
 */
class ScrapViewManager<V : View>(private val context: Context, private val clazz: Class<V>) {

    private val scrap = ArrayDeque<V>()

    /**
     * Removes all views of the managed class from [parent] and keeps them for reuse.
     */
    fun salvageAll(parent: ViewGroup) {
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            if (clazz.isInstance(child)) {
                parent.removeViewAt(i)
                scrap.addLast(clazz.cast(child)!!)
            }
        }
    }

    /**
     * A kept view, or a new one when none is left.
     */
    fun get(): V = scrap.removeFirstOrNull() ?: clazz.getConstructor(Context::class.java).newInstance(context)
}
