/*
 * Shows a survey's pages as a list of categories, each marked filled or not, followed by a
 * signature button, and lets the user open a page or send the survey. The mode stored in the
 * arguments by one of the two factories picks an activity-scoped view model, either view-only or
 * edit, which setup initialises, loads and observes to redraw the list. Sending routes to signing
 * while signatures are missing; otherwise it shows the full-screen progress, starts the upload and
 * observes its result. On success it clears the view model's values and navigates back, and in
 * edit mode back presses ask before discarding entered values.
 */
package de.zendedex.app.android.fragments.survey

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.ButtonItem
import de.zendedex.app.android.adapters.SurveyCategoryItem
import de.zendedex.app.android.adapters.SurveyCategoryListAdapter
import de.zendedex.app.android.databinding.FragmentSurveyCategoriesBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.showYesCancelDialog
import de.zendedex.app.android.viewmodels.SurveyDetailEditViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.tools.showSuccessToastMessage
import de.zendedex.app.base.tools.TokenManager

class SurveyCategoryListFragment :
    BaseFragment<FragmentSurveyCategoriesBinding>(FragmentSurveyCategoriesBinding::inflate) {

    private lateinit var adapter: SurveyCategoryListAdapter
    private lateinit var viewModel: SurveyDetailViewModel
    /**
     * Set only after a successful upload, so interceptBackpress stops claiming back presses once
     * the survey is sent.
     */
    private var isDone = false

    override val analyticsScreenName = "Questionnaire Edit"

    override val titleId: Int = R.string.caption_questionnaire

    override val menuId: Int = R.menu.menu_survey_categories

    override val onBackPressedListener = object : BaseActivity.OnBackPressedListener {
        override fun onBackPressed(): Boolean {

            // In edit mode with entered values, the dialog's confirm callback clears values and
            // leaves. Returning true consumes the press even when the user cancels.
            if (!isInViewMode() && viewModel.hasValues()) {
                showYesCancelDialog(
                    activity,
                    getString(R.string.q_cancel_updates_questionnaire)
                ) {
                    viewModel.clearValues()
                    (activity as BaseActivity<*>?)?.goBack()
                }
                return true
            }

            (activity as BaseActivity<*>?)?.goBack()
            // The view model is activity-scoped, so its values outlive this fragment unless
            // cleared here.
            viewModel.clearValues()
            return true
        }

        override fun interceptBackpress(): Boolean {
            // Back presses are handled here only in edit mode before a successful send.
            return !isInViewMode() && !isDone
        }
    }

    /**
     * Restored from the view model in setup, so a recreated fragment can resume showing progress
     * for an upload still running.
     */
    private var isUploading = false

    /**
     * The factories store "view" or "create" under "extra.mode" in the arguments bundle checked
     * here.
     */
    private fun isInViewMode() = isInViewMode(arguments)

    companion object {
        // The view-mode factory stores no address or estate id, so setup falls back to 0 for both.
        fun newInstance(appointmentId: Int, surveyId: Int): SurveyCategoryListFragment {
            val fragment = SurveyCategoryListFragment()
            val args = Bundle()
            args.putInt("extra.appointment.id", appointmentId)
            args.putInt("extra.survey.id", surveyId)
            args.putString("extra.mode", "view")
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            appointmentId: Int,
            addressId: Int,
            estateId: Int,
            surveyId: Int,
        ): SurveyCategoryListFragment {
            val fragment = SurveyCategoryListFragment()
            val args = Bundle()
            args.putInt("extra.appointment.id", appointmentId)
            args.putInt("extra.survey.id", surveyId)
            args.putInt("extra.address.id", addressId)
            args.putInt("extra.estate.id", estateId)
            args.putString("extra.mode", "create")
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeUploadResult() {
        // A null result stream means nothing is observed. Every emission hides the progress, but
        // only a successful status finishes; on failure the user stays here and can send again.
        viewModel.getSurveyUploadResult()?.observe(this) {
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            isUploading = false
            if (it?.status?.isSuccess == true) {
                // With no attached activity, the success handling is skipped entirely, including
                // setting isDone.
                activity?.let { context ->
                    isDone = true
                    context.showSuccessToastMessage(
                        context.getString(R.string.msg_questionnaire_sent)
                    )
                    viewModel.clearValues()
                    baseActivity?.performBackNavigation()
                }
            }
        }
    }

    private fun send() {
        if (!isInViewMode()) {

            val missingSignatures = viewModel.missingSignatures()
            if (missingSignatures.isNotEmpty()) {
                // The upload is not started; the user is sent to sign and must trigger send again
                // afterwards.
                goTo(SignFragment.newInstance(missingSignatures))
            } else {
                binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
                isUploading = true
                viewModel.send()
                observeUploadResult()
            }
        }
    }

    /**
     * For example, 3 pages give 4 items: categories at positions 0 to 2 with their page index and
     * fill flag, then the button at position 3.
     */
    private fun updateUI(it: SurveyDetail) {
        val items = mutableListOf<Any>()
        // Set the data to the adapter.
        items.addAll(it.content.pages.mapIndexed { index, page ->
            SurveyCategoryItem(page, index, viewModel.controller.isPageFilled(page))
        })
        items.add(ButtonItem(text = getString(R.string.action_add_signature)))

        adapter.setData(items)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        // Hidden in view mode; send() checks the mode again, so the adapter's button is also inert
        // there.
        menu.findItem(R.id.menu_action_send)?.isVisible = !isInViewMode()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when {
        menuItem.itemId == R.id.menu_action_send -> {
            send()
            true
        }

        else -> super.onMenuItemSelected(menuItem)
    }

    /**
     * Redraws on return from a page so the controller's fill flags are recomputed for each
     * category.
     */
    override fun onResume() {
        super.onResume()
        // Update the UI if the data is there.
        viewModel.survey?.value?.let { updateUI(it) }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the detail fragment opened from this list works on the same
        // instance.
        viewModel =
            ViewModelProvider(requireActivity()).get(if (isInViewMode()) SurveyDetailViewViewModel::class.java else SurveyDetailEditViewModel::class.java)
        // Missing arguments default to 0 and a missing user name to an empty string.
        viewModel.init(
            TokenManager.getUserName(requireContext()) ?: "",
            arguments?.getInt("extra.appointment.id") ?: 0,
            arguments?.getInt("extra.survey.id") ?: 0,
            arguments?.getInt("extra.address.id") ?: 0,
            arguments?.getInt("extra.estate.id") ?: 0,
        )

        // Setup the adapter and Recycler View.
        adapter = SurveyCategoryListAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Add observer.
        viewModel.survey?.observe(this) {

            updateUI(it)
        }

        // Add callback for click listener.
        adapter.onCategorySelected = {
            (activity as BaseActivity<*>).goToFragment(
                SurveyDetailFragment.newInstance(
                    viewModel.appointmentId,
                    viewModel.addressId,
                    viewModel.estateId,
                    viewModel.surveyId,
                    it
                ).apply {
                    // Hands over this view model's controller, so values entered on the page are
                    // what isPageFilled reads when the list is redrawn.
                    setSurveyValueController(viewModel.controller)
                })
        }
        adapter.onButtonClicked = {
            send()
        }

        // If an upload is still running, no reload starts; the fragment only reattaches to the
        // upload result.
        isUploading = viewModel.isUploading()
        if (!isUploading) {
            loadData()
        } else {
            observeUploadResult()
        }
        binding.layoutLoadingFullscreen.progress.visibility = if (isUploading) View.VISIBLE else View.GONE
    }

    override fun loadData(manual: Boolean) {
        super.loadData(manual)
        // Start listening for updates.
        viewModel.load()?.let {
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
            it.observe(this) {
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            }
        }
    }
}
