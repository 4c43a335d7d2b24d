/*
 * Binds an Estate to the simple list item layout behind a fixed estate icon, and passes the estate
 * to a click listener. The subtitle is hidden when the display name is blank.
 */
package de.zendedex.app.android.views.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.base.model.Estate

/**
 * An estate linked to an appointment: number and title, the address below.
 */
class AppointmentPropertyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ItemSimpleListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read at click time, so the listener always gets the estate set last; clicks before
     * setProperty do nothing.
     */
    private var estate: Estate? = null

    init {
        binding.ivIcon.setImageResource(R.drawable.ic_properties)
    }

    fun setProperty(estate: Estate) {
        this.estate = estate
        // Example: immoNumber 123 and title "Villa" give "#123 Villa"; without a number only the
        // title shows, and a blank part is dropped.
        binding.tvTitle.text = listOfNotNull(estate.immoNumber?.let { "#$it" }, estate.title)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        binding.tvSubtitle.text = estate.displayName
        binding.tvSubtitle.visibility = if (estate.displayName.isBlank()) View.GONE else View.VISIBLE
    }

    fun setOnEstateClicked(listener: (Estate) -> Unit) {
        setOnClickListener { estate?.let(listener) }
    }
}
