/*
 * Shows a questionnaire page by page in a ViewPager2 and routes photo results to the page that
 * asked for them. The mode argument chooses the activity-scoped view model, the edit model in
 * create mode and the view model otherwise, which holds the survey. Page fragments get the two
 * result launchers and a callback naming the photo element when they attach, so a result can reach
 * the right photo controller of the page on screen. The pager adapter is created once, on the
 * first survey emission, and the arrows and page label follow the current position.
 */
package de.zendedex.app.android.fragments.survey

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentSurveyDetailBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.android.viewmodels.SurveyDetailEditViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewViewModel
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.tools.TokenManager

/**
 * The pages of a questionnaire, one at a time, to fill in (create mode) or to read (view mode).
 */
class SurveyDetailFragment : BaseFragment<FragmentSurveyDetailBinding>(FragmentSurveyDetailBinding::inflate) {

    override val titleId: Int = R.string.caption_questionnaire

    private lateinit var viewModel: SurveyDetailViewModel
    private var valueController: SurveyValueController? = null
    /**
     * Element whose photo request is pending; set by the page through its callback before it
     * launches.
     */
    private var currentPhotoElement: String? = null

    /**
     * Results go to the page shown when the result arrives and to its controller for
     * currentPhotoElement; with no such page or controller the result is dropped.
     */
    private val photoChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        currentPage()?.photoControllers?.get(currentPhotoElement)?.onPhotoChosen(result)
    }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        currentPage()?.photoControllers?.get(currentPhotoElement)?.onPhotoTaken(result)
    }

    fun setSurveyValueController(controller: SurveyValueController) {
        valueController = controller
    }

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
     * position, so this finds the page at the current item.
     */
    private fun currentPage(): SurveyPageFragment? =
        childFragmentManager.findFragmentByTag("f${binding.pager.currentItem}") as? SurveyPageFragment

    override fun setup(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val create = args.getString(EXTRA_MODE) == EXTRA_MODE_CREATE
        viewModel = ViewModelProvider(requireActivity())[
            if (create) SurveyDetailEditViewModel::class.java else SurveyDetailViewViewModel::class.java
        ]
        // In create mode a survey already held by the shared edit model is kept, so answers from
        // an earlier visit stay; view mode always initializes, and only create mode calls load. A
        // missing user name becomes an empty string and absent ids read as 0.
        if (!create || viewModel.survey == null) {
            viewModel.init(
                TokenManager.getUserName(requireContext()) ?: "",
                args.getInt(ARG_APPOINTMENT_ID),
                args.getInt(ARG_SURVEY_ID),
                args.getInt(ARG_ADDRESS_ID),
                args.getInt(ARG_ESTATE_ID)
            )
            if (create) viewModel.load()
        }

        // Attach runs before a page can launch anything, so each page, new or restored, gets the
        // launchers and the callback that records currentPhotoElement.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? SurveyPageFragment)?.let { page ->
                page.photoChooserLauncher = photoChooserLauncher
                page.cameraLauncher = cameraLauncher
                page.setCurrentController = { currentPhotoElement = it }
            }
        }

        // ViewPager2 clamps the index to the page range, and the arrows are hidden at the ends.
        binding.ivPreviousPage.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem - 1 }
        binding.ivNextPage.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem + 1 }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageIndicator()
            }
        })

        // survey may be null before init; then nothing is observed here.
        viewModel.survey?.observe(viewLifecycleOwner) { survey ->
            binding.layoutLoadingFullscreen.progress.isVisible = false
            setCustomToolbarTitle(survey.title)
            // The adapter is set only on the first emission, so later updates keep the current
            // page; the start page comes from the arguments and is 0 in view mode, which stores
            // none.
            if (binding.pager.adapter == null) {
                binding.pager.adapter = PagesAdapter(survey, create)
                binding.pager.setCurrentItem(args.getInt(ARG_PAGE_INDEX), false)
            }
            updatePageIndicator()
        }
        // The loader shows until a survey value exists; the observer hides it.
        binding.layoutLoadingFullscreen.progress.isVisible = viewModel.survey?.value == null
    }

    /**
     * For 3 pages at position 0 the label reads "1 / 3" and only the next arrow shows; at position
     * 2 only the previous arrow shows. Without an adapter the label is empty.
     */
    private fun updatePageIndicator() {
        val count = binding.pager.adapter?.itemCount ?: 0
        val position = binding.pager.currentItem
        binding.tvPage.text = if (count == 0) "" else "${position + 1} / $count"
        binding.ivPreviousPage.isVisible = position > 0
        binding.ivNextPage.isVisible = position < count - 1
    }

    /**
     * One page per survey page; each is created with only its index and the mode.
     */
    private inner class PagesAdapter(private val survey: SurveyDetail, private val create: Boolean) : FragmentStateAdapter(this@SurveyDetailFragment) {
        override fun getItemCount(): Int = survey.content.pages.size

        override fun createFragment(position: Int): Fragment = SurveyPageFragment.newInstance(position, create)
    }

    companion object {
        private const val ARG_APPOINTMENT_ID = "extra.appointment.id"
        private const val ARG_SURVEY_ID = "extra.survey.id"
        private const val ARG_ADDRESS_ID = "extra.address.id"
        private const val ARG_ESTATE_ID = "extra.estate.id"
        private const val ARG_PAGE_INDEX = "extra.page.index"

        /**
         * Fills in the given page of a questionnaire.
         */
        fun newInstance(appointmentId: Int, addressId: Int, estateId: Int, surveyId: Int, pageIndex: Int) = SurveyDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_APPOINTMENT_ID, appointmentId)
                putInt(ARG_ADDRESS_ID, addressId)
                putInt(ARG_ESTATE_ID, estateId)
                putInt(ARG_SURVEY_ID, surveyId)
                putInt(ARG_PAGE_INDEX, pageIndex)
                putString(EXTRA_MODE, EXTRA_MODE_CREATE)
            }
        }

        /**
         * Shows a questionnaire filled in earlier.
         */
        fun newInstance(appointmentId: Int, filledSurveyId: Int) = SurveyDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_APPOINTMENT_ID, appointmentId)
                putInt(ARG_SURVEY_ID, filledSurveyId)
                putString(EXTRA_MODE, EXTRA_MODE_VIEW)
            }
        }
    }
}
