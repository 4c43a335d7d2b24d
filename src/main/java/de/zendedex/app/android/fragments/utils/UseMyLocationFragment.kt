/*
 * Shows a small map of the device location and, on a button tap, turns the current position into a
 * street address for the parent fragment. setup finds the child map fragment and wires the button,
 * and onStart sets the map up on each start. A tap runs getLocation, which asks the map for a fix,
 * has geocodeLocation look up an address, and posts either the address to the parent's
 * OnNewAddressListener or an error toast to the main thread. The parent fragment must implement
 * that interface, or tapping does nothing.
 */
package de.zendedex.app.android.fragments.utils

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentMyLocationBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.MiniLocationFragment
import de.zendedex.app.base.tools.showErrorToastMessage
import java.io.IOException

class UseMyLocationFragment : BaseFragment<FragmentMyLocationBinding>(FragmentMyLocationBinding::inflate) {

    override val titleId: Int = 0

    /**
     * lateinit, assigned only in setup, so any access before setup has run throws.
     */
    private lateinit var locationFragment: MiniLocationFragment
    private fun geocodeLocation(location: Location, callback: (Address?) -> Unit) {
        // If the fragment is detached, this returns without calling the callback, so the user sees
        // neither an address nor a toast.
        val listener = context ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The API 33+ geocoder delivers its result through a listener that may run off the
            // main thread, which is why getLocation posts results to the main looper.
            Geocoder(listener)
                .getFromLocation(location.latitude, location.longitude, 1) { addresses ->
                    callback(addresses.firstOrNull())
                }
        } else {
            @Suppress("DEPRECATION")
            val addresses = try {
                // The older blocking call runs on the caller's thread; an IOException becomes
                // null, which leads to the no-location toast.
                Geocoder(listener).getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                null
            }
            // maxResults is 1, so this is the single match, or null for an empty or null list.
            callback(addresses?.firstOrNull())
        }
    }

    private fun getLocation() {
        val listener = requireParentFragment() as? OnNewAddressListener ?: return
        locationFragment.getLocation { location ->
            if (location == null) {
                requireContext().showErrorToastMessage(R.string.common_no_location)
            } else {
                geocodeLocation(location) { address ->
                    if (address == null) {
                        // context? rather than requireContext(): the fragment may have been
                        // detached while geocoding ran.
                        Handler(Looper.getMainLooper())
                            .post { context?.showErrorToastMessage(R.string.common_no_location) }
                    } else {
                        Handler(Looper.getMainLooper())
                            .post { listener.onNewAddress(address) }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The map is display-only at zoom 18 and shows and centres on the user's position; these
        // settings are applied again on each start.
        locationFragment.interactive = false
        locationFragment.defaultAddressZoom = 18f
        locationFragment.showMyLocation = true
        locationFragment.centerMyLocation()
    }

    override fun setup(view: View, bundle: Bundle?) {
        locationFragment =
            childFragmentManager.findFragmentById(R.id.fragment_location) as MiniLocationFragment

        binding.btnUseMyLocation.setOnClickListener { getLocation() }
    }

    /**
     * The parent fragment must implement this to receive the address chosen in getLocation.
     */
    interface OnNewAddressListener {
        fun onNewAddress(address: Address)
    }
}
