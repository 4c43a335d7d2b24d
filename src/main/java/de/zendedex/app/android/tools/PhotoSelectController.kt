/*
 * Drives the whole add-photo flow for one list. showPhotoMenu offers camera or gallery. The camera
 * path either defers to the host's permission request or goes through continueImageCapture, which
 * makes a file URI and launches the camera. The gallery path launches a multi-select GET_CONTENT
 * intent. The host routes launcher results into onPhotoTaken or onPhotoChosen, and both end in
 * addPhotos. addPhotos reads every URI on a background thread into LocalPhoto objects, which hold
 * a scaled bitmap or raw bytes. Back on the UI thread it appends them to the shared list and
 * notifies the receiver and onChanged.
 */
package de.zendedex.app.android.tools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.zendedex.app.android.R
import de.zendedex.app.android.provider.GenericFileProvider
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.tools.showErrorToastMessage
import java.io.File
import java.util.UUID

/**
 * Lets the user add photos to one list (e.g. a photo question of a questionnaire): taken with the
 * camera or picked from the gallery. The host registers the launchers and hands their results to
 * [onPhotoChosen] and [onPhotoTaken].
 */
class PhotoSelectController(
    val id: String,
    val index: Int,
    private val context: Context,
    private val activity: BaseActivity<*>,
    private val fragment: Fragment,
    private val receiver: PhotoListReceiver?,
    private val onlyImages: Boolean,
    private val onChanged: ((LocalPhotoList) -> Unit)?,
    private val photoChooserLauncher: ActivityResultLauncher<Intent>,
    private val cameraLauncher: ActivityResultLauncher<Intent>
) {

    /**
     * Held by reference: after setPhotos, additions and removals appear in the caller's list as
     * well.
     */
    private var photos = LocalPhotoList()
    /**
     * Set only while a capture is pending; onPhotoTaken reads and clears it, so a result with no
     * pending capture is ignored.
     */
    private var cameraUri: Uri? = null
    /**
     * When this is set and the permission is missing, the menu calls it instead of opening the
     * camera.
     */
    private var onCameraPermissionRequest: (() -> Unit)? = null

    fun setOnCameraPermissionRequest(request: () -> Unit) {
        onCameraPermissionRequest = request
    }

    /**
     * The list the picked photos are added to; it is changed in place.
     */
    fun setPhotos(list: LocalPhotoList) {
        photos = list
    }

    fun showPhotoMenu() {
        val items = arrayListOf(
            TaggedBottomSheetMenuItem(context, MENU_TAKE_PHOTO, context.getString(R.string.take_photo), R.drawable.ic_camera, MENU_TAKE_PHOTO),
            TaggedBottomSheetMenuItem(context, MENU_SELECT_PHOTO, context.getString(R.string.select_photo), R.drawable.ic_photo, MENU_SELECT_PHOTO)
        )
        // Each item uses the same menu constant as its tag and its payload, so selected is
        // MENU_TAKE_PHOTO or MENU_SELECT_PHOTO.
        showSelectionMenu(fragment.childFragmentManager, context.getString(R.string.file_upload_title), items, { selected ->
            when (selected) {
                MENU_TAKE_PHOTO -> {
                    // The camera opens directly when the permission is granted or when no request
                    // handler is set. Only a missing permission together with a handler defers to
                    // the host.
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                        onCameraPermissionRequest != null
                    ) {
                        onCameraPermissionRequest?.invoke()
                    } else {
                        continueImageCapture()
                    }
                }
                MENU_SELECT_PHOTO -> {
                    // Without onlyImages any MIME type is accepted. CATEGORY_OPENABLE asks for
                    // content that can be opened as a stream, which getBitmap and getFile need.
                    // EXTRA_ALLOW_MULTIPLE can deliver several URIs in clipData.
                    val intent = Intent(Intent.ACTION_GET_CONTENT).setType(if (onlyImages) "image/*" else "*/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    launch(photoChooserLauncher, intent)
                }
            }
        })
    }

    /**
     * Opens the camera, once the camera permission is granted.
     */
    fun continueImageCapture() {
        // The name comes from the current time in milliseconds. The camera app writes the image
        // into this file through the content URI below.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.jpg")
        // If no URI can be made, nothing is launched and cameraUri keeps its previous value.
        val uri = GenericFileProvider.Utils.getUrlForFile(context, file) ?: return
        cameraUri = uri
        launch(cameraLauncher, Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
    }

    private fun launch(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        // A device with no app for the intent throws ActivityNotFoundException; the user gets a
        // toast instead.
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showErrorToastMessage(context, R.string.no_activity_for_click_found)
        }
    }

    fun onPhotoTaken(result: ActivityResult) {
        // Cleared before the result code is checked, so a cancelled capture also ends the pending
        // state.
        val uri = cameraUri ?: return
        cameraUri = null
        if (result.resultCode != Activity.RESULT_OK) return
        addPhotos(listOf(uri))
    }

    fun onPhotoChosen(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val clip = data.clipData
        // A multi-select answer carries its URIs in clipData, while a single pick may come only in
        // data.data. If that is absent, listOfNotNull gives an empty list.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        addPhotos(uris)
    }

    private fun addPhotos(uris: List<Uri>) {
        // The dialog covers the time the worker thread spends reading. It is dismissed on the UI
        // thread once the whole batch is done.
        receiver?.showPhotoUploadDialog()
        Thread {
            // Images become scaled bitmaps, and other types become raw bytes unless onlyImages is
            // set, in which case they are dropped. Unreadable items are dropped too. Example with
            // onlyImages false: a JPEG, a PDF and a broken stream add two entries.
            val added = uris.mapNotNull { uri ->
                if (fileIsImageType(context, uri)) getBitmap(context, uri) else if (!onlyImages) getFile(context, uri) else null
            }
            // photos and all callbacks are touched on the UI thread, after every URI in the batch
            // has been read.
            activity.runOnUiThread {
                added.forEach { photos.add(it) }
                receiver?.cancelPhotoUploadDialog()
                receiver?.receivePhotoList(id, photos)
                onChanged?.invoke(photos)
            }
        }.start()
    }

    fun removePhoto(photo: LocalPhoto) {
        // Matches by photoId, which each entry gets from a random UUID. Picking the same file
        // twice gives two entries, and removing one leaves the other.
        photos.removeAll { it.photoId == photo.photoId }
        receiver?.receivePhotoList(id, photos)
        onChanged?.invoke(photos)
    }

    companion object {
        private const val MENU_TAKE_PHOTO = 1
        private const val MENU_SELECT_PHOTO = 2
        /**
         * Limit for the longest side of stored bitmaps, in pixels.
         */
        private const val MAX_SIZE = 2048
        /**
         * Limit for the longest side of thumbnails, in pixels.
         */
        private const val THUMBNAIL_SIZE = 256

        /**
         * The MIME type comes from the content resolver. A null type counts as not an image, so
         * the file goes to getFile, or is dropped when onlyImages is set.
         */
        fun fileIsImageType(context: Context, uri: Uri): Boolean =
            context.contentResolver.getType(uri)?.startsWith("image/") == true

        /**
         * The image, scaled to at most 2048 pixels, with a thumbnail.
         */
        fun getBitmap(context: Context, uri: Uri): LocalPhoto? {
            // The first pass reads only the dimensions, so no pixel memory is used before the
            // sample size is chosen.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            } catch (e: Exception) {
                return null
            }
            var sample = 1
            // Doubles sample while one more halving would still keep the longest side at or above
            // MAX_SIZE. Example with 8000 px: 8000/2 = 4000 ≥ 2048 gives 2, then 8000/4 = 2000
            // stops. The image decodes at about 4000 px and scale trims it to 2048.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIZE) sample *= 2
            // A second stream is opened because the bounds pass consumed the first.
            val original = try {
                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                }
            } catch (e: Exception) {
                null
            } ?: return null
            val bitmap = scale(original, MAX_SIZE)
            // scale returns the same instance when the image is already small enough, so the
            // original is recycled only when a new bitmap was made.
            if (bitmap !== original) original.recycle()
            return LocalPhoto(
                photoId = UUID.randomUUID().toString(),
                emailId = null,
                thumbnail = scale(bitmap, THUMBNAIL_SIZE),
                bitmap = bitmap,
                file = null,
                filepath = uri.toString(),
                title = displayName(context, uri),
                filesize = null,
                syncing = false,
                synced = false,
                cacheFileUuid = null,
                tempId = null,
                connectedToFile = false
            )
        }

        /**
         * Any file, with its bytes.
         */
        fun getFile(context: Context, uri: Uri): LocalPhoto? {
            val bytes = try {
                // The whole file is held in memory; filesize below is its byte count.
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: Exception) {
                null
            } ?: return null
            return LocalPhoto(
                photoId = UUID.randomUUID().toString(),
                emailId = null,
                thumbnail = null,
                bitmap = null,
                file = bytes,
                filepath = uri.toString(),
                title = displayName(context, uri),
                filesize = bytes.size,
                syncing = false,
                synced = false,
                cacheFileUuid = null,
                tempId = null,
                connectedToFile = false
            )
        }

        /**
         * Uses the provider's display name when it has one. A failing query or an empty cursor
         * falls back to the URI's last path segment.
         */
        private fun displayName(context: Context, uri: Uri): String? = try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        } ?: uri.lastPathSegment

        private fun scale(bitmap: Bitmap, maxSize: Int): Bitmap {
            val largest = maxOf(bitmap.width, bitmap.height)
            if (largest <= maxSize) return bitmap
            // Keeps the aspect ratio. Example: 4000×3000 with maxSize 2048 gives factor 0.512, so
            // 2048×1536.
            val factor = maxSize.toFloat() / largest
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width * factor).toInt(), (bitmap.height * factor).toInt(), true)
        }
    }
}
