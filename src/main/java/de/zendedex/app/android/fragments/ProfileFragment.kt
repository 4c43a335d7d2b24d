/*
 * Shows the signed-in user's profile, with buttons for settings and logout. setup must run before
 * logout, because it creates the ProfileViewModel and calls init on it. It then observes the
 * current user and the user's details, and writes each value into the binding. Logout asks for
 * confirmation and records a manual logout in shared preferences. It then waits for the view
 * model's logout result and opens LoginActivity.
 */
package de.zendedex.app.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.SettingsActivity
import de.zendedex.app.android.databinding.FragmentProfileBinding
import de.zendedex.app.android.tools.ImageLoadingUtils
import de.zendedex.app.android.viewmodels.ProfileViewModel
import de.zendedex.app.base.tools.DialogHelper
import de.zendedex.app.base.tools.SharedPref

class ProfileFragment : BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

	override var hasDrawer: Boolean = false

	override val titleId: Int = R.string.profile

	companion object {
		fun newInstance() = ProfileFragment()
	}

	private lateinit var viewModel: ProfileViewModel

	override fun setup(view: View, savedInstanceState: Bundle?) {
		viewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
		viewModel.init()
		viewModel.currentUser.observe(viewLifecycleOwner) { user ->
			binding.tvUserName.text = user?.fullName ?: "-"
			// Falls back to the e-mail address when no company is set
			binding.tvUserCompany.text = user?.company ?: user?.email
			// Hides the company line when both company and e-mail are null or blank, for example
			// when user is null.
			binding.tvUserCompany.isVisible = !binding.tvUserCompany.text.isNullOrBlank()
			ImageLoadingUtils.loadDashboardProfilePicture(requireContext(), user?.id, binding.ivProfile)
			binding.tvMail.text = user?.email
		}
		viewModel.currentUserDetails.observe(viewLifecycleOwner) {
			// A null details value leaves the previous phone and location text on screen.
			if (it != null) {
				binding.tvPhone.text = it.telephone
				binding.tvLocation.text = "${it.street} ${it.housenumber}, ${it.postcode} ${it.city}"
			}
		}
		binding.btnSettings.setOnClickListener {
			startActivity(SettingsActivity.newInstance(requireContext()))
		}
		binding.btnLogout.setOnClickListener {
			logout()
		}
	}

	private fun logout() {
		DialogHelper.showConfirmLogoutDialog(requireContext()) { _, _ ->
			val context = requireContext()
			SharedPref.setManualLogout(context, true)
			binding.logoutProgress.progress.isVisible = true
			// Each value emitted here hides the progress, starts LoginActivity with the logout
			// extra and finishes this activity.
			viewModel.logout().observe(this) {
				binding.logoutProgress.progress.isVisible = false
				startActivity(Intent(requireContext(), LoginActivity::class.java).putExtra("INTENT_EXTRA_LOGOUT", true))
				requireActivity().finish()
			}
		}
	}

}
