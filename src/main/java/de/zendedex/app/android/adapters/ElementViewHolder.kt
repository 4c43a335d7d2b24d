package de.zendedex.app.android.adapters

import android.view.View
import de.zendedex.app.android.R
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.model.SurveyElement

/**
 * Base viewholder class for all elements
 * @param controller Reference to controller
 * @param createMode Is creation mode?
 * @param binding layout binding
 */
abstract class ElementViewHolder<V, U : SurveyElement, in T : AbstractElementItem<U, V>>(protected val controller: SurveyValueController, protected val createMode: Boolean, binding: View) : GenericViewHolder<T>(binding) {

    /**
     * The displayed element
     */
    protected lateinit var element: U
    /**
     * Overlay view, hidden in creation mode
     */
    private val clickThief = binding.findViewById<View>(R.id.ui_click_thief)
    /**
     * Are we currently displaying stuff?
     */
    protected var inBind: Boolean = false

    /**
     * Value changed listener
     */
    private val mListener = object: SurveyValueController.OnValueChangedListener {
        override fun onValueChanged(id: String) {
            // inBind is set while reacting, so subclasses can tell code-driven updates from user
            // input.
            inBind = true
            // The controller notifies every listener, so only react to this holder's element.
            if (element.id == id) {
                onMyValueChanged()
            }
            inBind = false
        }
    }

    init {
        //do this in creation mode, otherwise no click
        clickThief?.visibility = if (createMode) View.GONE else View.VISIBLE
        // Registered once per holder and never removed here, so it outlives rebinds.
        controller.addOnValueChangedListener(mListener)
    }

    /**
     * Bind the view
     */
    final override fun bind(item: T) {
        // Set before anything else; the listener and onBind read the lateinit element.
        this.element = item.element
        // Set while views are filled, so listeners fired by that filling can be told apart from
        // user edits.
        inBind = true
        super.bind(item)
        onBind()
        inBind = false
        //always also do this
        onMyValueChanged()
    }

    /**
     * Binding
     */
    protected abstract fun onBind()

    /**
     * Is called when the value changes
     */
    protected abstract fun onMyValueChanged()
}
