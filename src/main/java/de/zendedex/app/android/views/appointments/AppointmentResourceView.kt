/*
 * Shows only a calendar resource's value as the title. Icon and subtitle of the shared list item
 * layout are hidden once at creation, so setResource only sets text.
 */
package de.zendedex.app.android.views.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.base.model.CalendarResource

/**
 * A resource (room, car …) booked for an appointment.
 */
class AppointmentResourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ItemSimpleListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivIcon.visibility = View.GONE
        binding.tvSubtitle.visibility = View.GONE
    }

    fun setResource(resource: CalendarResource) {
        binding.tvTitle.text = resource.value
    }
}
