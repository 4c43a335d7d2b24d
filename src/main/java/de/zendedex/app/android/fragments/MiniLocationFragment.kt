/*
 * Shows an address as centered text in a small box and shows or hides the caller's map containers
 * depending on whether there is an address. The address is kept in a field as well as in the
 * label, so a value set before the view exists appears once onCreateView builds the label.
 * getLocation reads the device position from LocationManager. centerMyLocation writes that
 * position as coordinates into the same label when showMyLocation is on.
 */
package de.zendedex.app.android.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import de.zendedex.app.base.views.CellV2ValueView
import java.util.Locale

/**
 * The place of an address (or of the device) in a small box; the containers are hidden while
 * there is no place to show.
 */
class MiniLocationFragment : Fragment() {

    /**
     * Read only in onViewCreated, so changing it after the view exists does not change
     * clickability.
     */
    var interactive: Boolean = true
    var defaultAddressZoom: Float = 15f
    var showMyLocation: Boolean = false

    /**
     * Null while no view exists; onDestroyView clears it so the destroyed view is not held.
     */
    private var label: TextView? = null
    private var address: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (8 * inflater.context.resources.displayMetrics.density).toInt()
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            text = address
            label = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isClickable = interactive
    }

    override fun onDestroyView() {
        super.onDestroyView()
        label = null
    }

    fun setValue(address: String?, mapContainer: View, mapFocus: View) {
        this.address = address
        label?.text = address
        // A blank address counts as absent: "  " hides both containers but still goes into the
        // label.
        val shown = !address.isNullOrBlank()
        mapContainer.isVisible = shown
        mapFocus.isVisible = shown
    }

    fun setValue(address: String?, mapContainer: View, mapFocus: View, cell: CellV2ValueView) {
        setValue(address, mapContainer, mapFocus)
        // The extra cell follows the same rule as the containers.
        cell.isVisible = !address.isNullOrBlank()
    }

    /**
     * The device's position: the last known one, or the next fix. Null without location permission
     * or provider.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: (Location?) -> Unit) {
        // Without an attached context the callback gets null immediately.
        val context = context ?: return callback(null)
        // Either fine or coarse permission is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (!granted || manager == null) {
            callback(null)
            return
        }
        // Only enabled providers are asked.
        val providers = manager.getProviders(true)
        // The newest last-known fix across all providers wins, compared by its time; no age limit
        // is applied.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            callback(last)
            return
        }
        // With no cached fix, the first enabled provider is asked for a single update, delivered
        // on the main looper. With no enabled provider, the callback gets null.
        val provider = providers.firstOrNull() ?: return callback(null)
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback(location)
            }

            // If the provider is disabled while waiting, the callback gets null.
            override fun onProviderDisabled(provider: String) {
                callback(null)
            }
        }, Looper.getMainLooper())
    }

    /**
     * Shows the device's position when [showMyLocation] is set.
     */
    fun centerMyLocation() {
        if (!showMyLocation) return
        getLocation { location ->
            location ?: return@getLocation
            // Locale.ROOT keeps a dot as the decimal separator. For example, 52.52 and 13.405
            // become "52.52000, 13.40500".
            address = String.format(Locale.ROOT, "%.5f, %.5f", location.latitude, location.longitude)
            label?.text = address
        }
    }
}
