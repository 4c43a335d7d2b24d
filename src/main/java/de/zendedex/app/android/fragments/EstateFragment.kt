/*
 * Shows the details of one estate whose id comes from the fragment arguments: title, immo number,
 * address and an embedded mini map. setup must run before updateUI, because setup creates the
 * lateinit child map fragment that updateUI fills. setup also wires tapping the address cell or
 * the map to start navigation, and "more information" to open a web fragment. updateUI refreshes
 * the activity title and all cells from the loaded Estate.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentEstateBinding
import de.zendedex.app.android.fragments.web.EstatesWebFragment
import de.zendedex.app.android.tools.concatAddress
import de.zendedex.app.android.tools.setValue
import de.zendedex.app.android.tools.startNavigation
import de.zendedex.app.android.viewmodels.EstateViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.Estate

class EstateFragment : SimpleDataFragment<Int, Estate, EstateViewModel, FragmentEstateBinding>() {

    override val titleId = R.string.title_estate

    override val viewModelClass = EstateViewModel::class.java

    override val subBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEstateBinding = FragmentEstateBinding::inflate

    /**
     * Reads the same key that newInstance writes. Missing arguments or a missing key give 0.
     */
    override fun getID(): Int = arguments?.getInt("arg.id", 0) ?: 0

    private lateinit var miniLocationFragment: MiniLocationFragment

    companion object {

        fun newInstance(id: Int) = EstateFragment().apply {
            arguments = Bundle().apply {
                putInt("arg.id", id)
            }
        }
    }

    /**
     * A null estate passes null for every address part. The fifth argument is always null here.
     */
    private fun Estate?.concatAddress(newLine: Boolean = false) =
        concatAddress(this?.street, this?.housenumber, this?.zipCode, this?.city, null, newLine)

    private fun onLocationClicked() {
        // Navigates to the current view-model estate in single-line form. Nothing happens if the
        // fragment has no activity.
        this.activity?.startNavigation(viewmodel.data.value.concatAddress(false), false)
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // If updateUI ran before this assignment, it would throw
        // UninitializedPropertyAccessException.
        miniLocationFragment = MiniLocationFragment()
        childFragmentManager.beginTransaction().replace(R.id.mapLocation, miniLocationFragment).commit()

        subBinding.cellAddress.setOnCellClicked { onLocationClicked() }
        subBinding.layoutMiniMap.mapFocus.setOnClickListener { onLocationClicked() }

        subBinding.cellMoreInformation.setOnCellClicked {
            (activity as BaseActivity<*>)
                .goToFragment(EstatesWebFragment.newInstance(viewmodel.data.value?.id ?: 0))
        }

        // Called last, after the child fragment and listeners are in place.
        super.setup(view, savedInstanceState)
    }

    override fun updateUI(data: Estate?) {
        // Uses the default title when data or its title is null.
        activity?.title = data?.title ?: getString(R.string.title_estate)

        subBinding.cellImmoNumber.setValue(data?.immoNumber)
        subBinding.cellTitle.setValue(data?.title)
        subBinding.cellAddress.setValue(data.concatAddress(true))
        // The map gets the trimmed single-line address, while the cell above shows it with line
        // breaks.
        miniLocationFragment.setValue(data.concatAddress(false)?.trim(), subBinding.layoutMiniMap.mapContainer, subBinding.layoutMiniMap.mapFocus)

        super.updateUI(data)
    }

}
