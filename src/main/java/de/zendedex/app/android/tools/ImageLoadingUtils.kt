/*
 * Fills an ImageView with a user's picture by trying three sources in turn. The first is the
 * in-memory map keyed by the user id as text, the second is a "<id>.jpg" file in the cache folder
 * under filesDir, and the third is a read request whose base64 photo is decoded and handed to
 * storeImage. A separate top-level function maps file-name extensions to icon resources.
 */
package de.zendedex.app.android.tools

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import de.zendedex.app.android.R
import de.zendedex.app.android.provider.FileType
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.repository.ValuesParameter
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_USER_PHOTO
import de.zendedex.app.base.backend.models.ReadUserPhotoResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.convertBase64toBitmap
import java.io.File
import java.lang.ref.SoftReference

/**
 * Profile pictures of users: kept in memory and as files in the cache folder, loaded from the
 * backend when neither has them.
 */
object ImageLoadingUtils {

    /**
     * Soft references let the runtime reclaim bitmaps under memory pressure; a cleared entry reads
     * as null and falls through to the file check.
     */
    val imageCache: MutableMap<String, SoftReference<Bitmap>> = HashMap()

    fun loadDashboardProfilePicture(context: Context, userId: Int?, imageView: ImageView) {
        // Without a user id there is nothing to look up, so only the default image is set.
        if (userId == null) {
            imageView.setImageResource(R.drawable.nutzer)
            return
        }
        val key = userId.toString()
        imageCache[key]?.get()?.let {
            imageView.setImageBitmap(it)
            return
        }
        if (File("${context.filesDir.absolutePath}/${FileType.CACHE.folder}", "$key.jpg").exists()) {
            loadProfilePicture(context, key, imageView, false)
            return
        }
        // The default image is shown while the backend answers, so the view does not keep showing
        // an earlier bitmap.
        imageView.setImageResource(R.drawable.nutzer)
        SimpleRequest(
            context.applicationContext, Int::class.javaObjectType, ReadUserPhotoResponse::class.java,
            ACTION_READ, RESOURCE_TYPE_USER_PHOTO, ValuesParameter("userIds" to listOf(userId), "listlimit" to 1)
        ).execute(object : BackendCallback<Int, ReadUserPhotoResponse> {
            override fun onResponse(records: List<Record<Int, ReadUserPhotoResponse>>?) {
                // A null at any step leaves the default image in place and skips storing. The step
                // can be no records, no photo, or a null result from convertBase64toBitmap.
                val bitmap = records?.firstOrNull()?.elements?.photo.convertBase64toBitmap() ?: return
                storeImage(context.applicationContext, key, bitmap) {
                    // post runs the update on the view's UI thread, whichever thread the store
                    // callback uses.
                    imageView.post { imageView.setImageBitmap(bitmap) }
                }
            }

            // On failure the default image set above stays.
            override fun onFailure(error: OnOfficeError) {
            }
        })
    }
}

/**
 * The icon for a file name's extension (document, image, pdf, ...).
 */
fun getImageForExtension(fileName: String?): Int =
    when (fileName?.substringAfterLast('.', "")?.lowercase()) {
        "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic" -> R.drawable.ic_photo
        "ics", "vcs" -> R.drawable.ic_calendar
        "vcf" -> R.drawable.ic_address_book
        else -> R.drawable.ic_file_upload
    }
