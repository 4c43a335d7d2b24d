/*
 * Binds one Address and its ConfirmationStatus to the simple list item layout. The title is the
 * display name and the subtitle the display address, hidden when blank. When the status has an
 * icon, it replaces the default address icon, tinted with the status's description color.
 * Otherwise the default is restored and the tint cleared, so a reused view shows no stale status.
 */
package de.zendedex.app.android.views.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.ConfirmationStatus

/**
 * An address linked to an appointment; the icon shows whether it confirmed the appointment.
 */
class AppointmentAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ItemSimpleListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read at click time, so the listener follows later setAddress calls; clicks before any
     * address do nothing.
     */
    private var address: Address? = null

    fun setAddress(address: Address, status: ConfirmationStatus?) {
        this.address = address
        binding.tvTitle.text = address.displayName
        binding.tvSubtitle.text = address.displayAddress
        binding.tvSubtitle.visibility = if (address.displayAddress.isNullOrBlank()) View.GONE else View.VISIBLE
        if (status?.simpleIcon != null) {
            binding.ivIcon.setImageResource(status.simpleIcon)
            binding.ivIcon.setColorFilter(ContextCompat.getColor(context, status.descriptionColor))
        } else {
            binding.ivIcon.setImageResource(R.drawable.ic_address)
            binding.ivIcon.clearColorFilter()
        }
    }

    fun setOnAddressClicked(listener: (Address) -> Unit) {
        setOnClickListener { address?.let(listener) }
    }
}
