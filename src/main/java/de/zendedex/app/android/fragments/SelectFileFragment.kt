/*
 * Keeps the attachment list for a new task or activity and shows it as a three-column grid whose
 * first cell adds a photo. The list lives in photos and is handed to a PhotoSelectController in
 * setup. Picking, capturing and removing go through the controller, whose change callback redraws
 * the grid through updateList. The three activity-result launchers are registered as fields,
 * because registration has to happen before the fragment starts, and they forward their results to
 * the controller. The two subclasses differ only in type and factory.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.PhotoListAdapter
import de.zendedex.app.android.databinding.FragmentNewTaskAttachmentBinding
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.tools.showYesCancelDialog
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.tools.showErrorToastMessage

/**
 * The files attached to a new task or activity: photos taken or picked, and other files. A tap on
 * an attachment offers to remove it.
 */
abstract class SelectFileFragment :
    BaseFragment<FragmentNewTaskAttachmentBinding>(FragmentNewTaskAttachmentBinding::inflate) {

    override val titleId: Int = R.string.select_file

    private val photos = LocalPhotoList()
    /**
     * photoList returns null until initialize or setup has run, so callers can tell a screen that
     * was never set up from an empty list.
     */
    private var initialized = false
    private val adapter = PhotoListAdapter()
    private var controller: PhotoSelectController? = null

    /**
     * The attachments, once the screen was set up with a list.
     */
    val photoList: MutableList<LocalPhoto>?
        get() = if (initialized) photos else null

    private val chooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // controller is null before setup, and results that arrive then are dropped.
        controller?.onPhotoChosen(it)
    }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        controller?.onPhotoTaken(it)
    }
    /**
     * Camera capture continues only after permission is granted; a refusal shows an error toast.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) controller?.continueImageCapture()
        else showErrorToastMessage(requireContext(), R.string.error_camera_permission_required)
    }

    /**
     * Replaces the current list. It can be called before the view exists, and setup then hands the
     * list to the controller.
     */
    fun initialize(photoList: List<LocalPhoto>) {
        photos.clear()
        photos.addAll(photoList)
        initialized = true
    }

    fun clear() {
        photos.clear()
        // Without a view, the grid is redrawn in the next setup instead.
        if (view != null) updateList()
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        initialized = true
        binding.containerOriginalMail.isVisible = false
        binding.containerOriginalAttachments.isVisible = false
        // updateList is passed as the change callback, so the grid is redrawn after every change
        // the controller reports.
        controller = PhotoSelectController(
            "attachments", 0, requireContext(), requireActivity() as BaseActivity<*>, this,
            null, false, { updateList() }, chooserLauncher, cameraLauncher
        ).also {
            it.setPhotos(photos)
            it.setOnCameraPermissionRequest { permissionLauncher.launch(android.Manifest.permission.CAMERA) }
        }
        adapter.setListener(object : PhotoListAdapter.OnPhotoItemClickListener {
            override fun onPhotoAddItemClick(item: PhotoListAdapter.PhotoAddItem) {
                controller?.showPhotoMenu()
            }

            override fun onPhotoItemClick(item: PhotoListAdapter.PhotoItem): Boolean {
                // The photo is removed only after the user confirms the dialog.
                activity.showYesCancelDialog(getString(R.string.doYouWantToRemovePhoto) + "?") {
                    controller?.removePhoto(item.photo)
                }
                return true
            }

            override fun hasDeleteItems(): Boolean = false
        })
        binding.attachmentRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.attachmentRecyclerView.adapter = adapter
        updateList()
    }

    private fun updateList() {
        val items = ArrayList<GenericAdapter.ListItem>()
        // The add cell always comes first, so an empty list still shows one cell; with two photos
        // the grid has three items.
        items.add(PhotoListAdapter.PhotoAddItem())
        photos.forEach { items.add(PhotoListAdapter.PhotoItem(it, false)) }
        adapter.setData(items)
    }
}

/**
 * Concrete type for new tasks; all behaviour is inherited.
 */
class SelectFileNewTaskFragment : SelectFileFragment() {
    companion object {
        fun newInstance() = SelectFileNewTaskFragment()
    }
}

/**
 * Concrete type for new activities; all behaviour is inherited.
 */
class SelectFileNewActivityFragment : SelectFileFragment() {
    companion object {
        fun newInstance() = SelectFileNewActivityFragment()
    }
}
