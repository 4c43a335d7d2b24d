/*
 * Binds a ButtonItem to a button view by showing its label and forwarding clicks to the adapter's
 * optional onButtonClicked callback.
 */
package de.zendedex.app.android.adapters

import android.widget.Button

import de.zendedex.app.android.databinding.ItemButtonBinding
import de.zendedex.app.android.viewholders.GenericViewHolder

class ButtonViewHolder(binding: ItemButtonBinding, val adapter: OnOfficeAdapter) :
    GenericViewHolder<ButtonItem>(binding.root) {

    private val button: Button = binding.button

    override fun bind(item: ButtonItem) {
        super.bind(item)

        button.text = item.text
        // The callback receives the combined id, e.g. "id.buttonSave". A click does nothing when
        // no callback is set. Each bind replaces the listener, so a recycled view reports its
        // current item.
        button.setOnClickListener { adapter.onButtonClicked?.invoke(item.id) }
    }
}
