/*
 * Shows one survey page as a vertical list of element items, in view or edit mode according to the
 * arguments written by newInstance. setup picks an activity-scoped view model for the mode, builds
 * the adapter and wires its click callbacks, then observes the survey so that updateUI rebuilds
 * the items on each emission. Building a photo item also creates that element's
 * PhotoSelectController once, and the controller writes chosen photos back through
 * viewModel.controller. Camera permission requests from any controller go through one launcher,
 * and permissionElementId records which element asked. The two launchers and setCurrentController
 * are lateinit, so they must be assigned before any photo element is built or clicked.
 */
package de.zendedex.app.android.fragments.survey

import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.HeaderElementItem
import de.zendedex.app.android.adapters.NumberPickerElementItem
import de.zendedex.app.android.adapters.NumberSliderElementItem
import de.zendedex.app.android.adapters.PhotoElementItem
import de.zendedex.app.android.adapters.SelectElementItem
import de.zendedex.app.android.adapters.SignatureElementItem
import de.zendedex.app.android.adapters.SmartFreeTextElementItem
import de.zendedex.app.android.adapters.SurveyPageAdapter
import de.zendedex.app.android.adapters.TextElementItem
import de.zendedex.app.android.adapters.YesNoElementItem
import de.zendedex.app.android.databinding.FragmentSurveyDetailPageBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.tools.showYesCancelDialog
import de.zendedex.app.android.viewmodels.SurveyDetailEditViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewModel
import de.zendedex.app.android.viewmodels.SurveyDetailViewViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.NumberSurveyElement
import de.zendedex.app.base.model.PhotoSurveyElement
import de.zendedex.app.base.model.SelectSurveyElement
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SmartFreeTextSurveyElement
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.model.SurveyElement
import de.zendedex.app.base.model.TextSurveyElement
import de.zendedex.app.base.model.TopicHeaderSurveyElement
import de.zendedex.app.base.model.YesNoSurveyElement
import de.zendedex.app.base.tools.showErrorToastMessage

class SurveyPageFragment : BaseFragment<FragmentSurveyDetailPageBinding>(FragmentSurveyDetailPageBinding::inflate) {

    /**
     * Every PhotoSelectController receives these launchers; reading either one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var photoChooserLauncher: ActivityResultLauncher<Intent>
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    /**
     * Called with the element id after that element's photo menu is shown.
     */
    lateinit var setCurrentController: (String) -> Unit



    override val titleId: Int
        get() = 0

    private lateinit var viewModel: SurveyDetailViewModel
    /**
     * Keyed by element id, and entries are never removed, so later updateUI rebuilds reuse each
     * controller instead of resetting its photos.
     */
    internal val photoControllers = mutableMapOf<String, PhotoSelectController>()


    /**
     * This is registered as a property initializer, because registerForActivityResult has to be
     * called before the fragment is created.
     */
    private val permissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    /**
     * Holds the id of the photo element whose controller asked for camera permission; only a
     * granted result clears it.
     */
    private var permissionElementId: String? = null

    companion object {
        /**
         * The mode is stored as the string "create" or "view", and the page index is stored as an
         * int; setup and updateUI read them back.
         */
        fun newInstance(
            pageIndex: Int,
            create : Boolean
        ): SurveyPageFragment {
            val frag = SurveyPageFragment()
            val args = Bundle()
            args.putInt("extra.page.index", pageIndex)
            args.putString("extra.mode", if (create) "create" else "view")
            frag.arguments = args
            return frag
        }
    }

    private lateinit var adapter: SurveyPageAdapter

    /**
     * All items share viewModel.controller; element types that are not listed here give null, and
     * updateUI drops them.
     */
    private fun createItem(element: SurveyElement): GenericAdapter.ListItem?  {
        val result = when (element) {
            is TopicHeaderSurveyElement -> HeaderElementItem(viewModel.controller, element)
            is TextSurveyElement -> TextElementItem(viewModel.controller, element)
            is SelectSurveyElement -> SelectElementItem(viewModel.controller, element)
            is NumberSurveyElement -> {
                // A scale number element is shown as a slider, and any other number element as a
                // picker.
                if (element.isScale)
                    NumberSliderElementItem(viewModel.controller, element)
                else
                    NumberPickerElementItem(viewModel.controller, element)
            }
            is YesNoSurveyElement -> YesNoElementItem(viewModel.controller, element)
            is PhotoSurveyElement -> {
                // This is a side effect that makes sure a controller exists before the photo item
                // is used.
                createPhotoController(element)
                PhotoElementItem(viewModel.controller, element)
            }
            is SignatureSurveyElement -> SignatureElementItem(viewModel.controller, element)
            is SmartFreeTextSurveyElement -> SmartFreeTextElementItem(viewModel.controller, element)
            else -> null
        }
        return result
    }

    private fun createPhotoController(element: PhotoSurveyElement) {
        // With a duplicate id, the first controller is kept; the second argument is the map size
        // at creation, for example 0 for the first photo element and 1 for the second.
        if (!photoControllers.containsKey(element.id)) {
            photoControllers[element.id] = PhotoSelectController(
                element.id,
                photoControllers.size,
                requireContext(),
                requireActivity() as BaseActivity<*>,
                this@SurveyPageFragment,
                null,
                true,
                { photos -> viewModel.controller.setValue(element.id, LocalPhotoList().apply { addAll(photos) }) },
                photoChooserLauncher,
                cameraLauncher
            ).also {
                // When the controller needs the camera permission, remember its element so the
                // result can resume that controller's capture.
                it.setOnCameraPermissionRequest {
                    permissionElementId = element.id
                    permissionResultLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }

            // Photos are seeded from the view model only when the controller is created, and an
            // empty list is used when the view model has none.
            photoControllers[element.id]?.setPhotos(viewModel.getPhotos(element.id) ?: LocalPhotoList())
        }
    }


    private fun onPermissionResult(isGranted: Boolean) {
        // A grant with no pending element does nothing, while a denial shows a toast and leaves
        // permissionElementId unchanged.
        if (isGranted && permissionElementId!=null) {
            photoControllers[permissionElementId]!!.continueImageCapture()
            permissionElementId = null

        } else if (!isGranted) {
            requireContext().showErrorToastMessage(R.string.error_camera_permission_required)
        }
    }

    /**
     * Without force, the user is asked first; confirming calls this again with force set to true,
     * and that call removes the photo.
     */
    private fun removeImage(element: PhotoSurveyElement, photo: LocalPhoto, force : Boolean = false) {
        if (force) {
            photoControllers[element.id]?.removePhoto(photo)
        } else {
            activity.showYesCancelDialog(getString(R.string.doYouWantToRemovePhoto) + "?", {
                removeImage(element, photo, true)
            })
        }
    }

    private fun updateUI(survey: SurveyDetail?) {
        // A missing argument falls back to page 0; an index out of range gives no page, so the
        // list is set to empty.
        val pageIndex = arguments?.getInt("extra.page.index") ?: 0
        val page = survey?.content?.pages?.getOrNull(pageIndex)
        // Null elements are skipped and the rest are sorted by position, so positions 3, 1, 2 are
        // shown as 1, 2, 3.
        val contents = page?.content?.asSequence()
            ?.filterNotNull()
            ?.sortedBy { it.position }
            ?.map { createItem(it) }
            ?.filterNotNull()
            ?.toList() ?: listOf()
        adapter.setData(contents)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The adapter is detached here and attached again in onResume; the field keeps it, and its
        // data, between the two.
        binding.list.adapter = null
    }

    override fun onResume() {
        super.onResume()
        binding.list.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Return early when the fragment is not attached to an activity.
        activity ?: return
        view.requestFocus()
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        val requireActivity = requireActivity()
        // The view model is scoped to the activity, so all pages of the same mode share one
        // instance and its survey.
        viewModel = ViewModelProvider(requireActivity)[if (isInViewMode(arguments)) SurveyDetailViewViewModel::class.java else
            SurveyDetailEditViewModel::class.java]

        // Items are editable only when the fragment is not in view mode.
        adapter = SurveyPageAdapter(viewModel.controller,!isInViewMode(arguments))
        adapter.setOnSigningClicked {
            // The sign screen is opened for the single clicked element.
            val act = activity as BaseActivity<*>?
            act?.goToFragment(SignFragment.newInstance(listOf(it)))
        }

        adapter.setOnAddImageClicked {
            photoControllers[it.id]?.showPhotoMenu()
            setCurrentController(it.id)
        }

        adapter.setOnRemoveImageClicked { e, photo ->
            removeImage(e, photo)
        }

        // survey may be null, in which case no observer is added and the list stays empty.
        viewModel.survey?.observe(viewLifecycleOwner) {
            updateUI(it)
        }

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)

    }



}
