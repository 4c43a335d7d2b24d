/*
 * Reads a cached JPEG for a user or group on the IO dispatcher, decodes it, and puts the bitmap in
 * the shared soft-reference image cache. It then switches to the main dispatcher to set the bitmap
 * on the view. When the file is missing or reading throws, the group or user placeholder drawable
 * is shown instead.
 */
package de.zendedex.app.android.tools

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

import de.zendedex.app.android.R
import de.zendedex.app.android.provider.FileType
import de.zendedex.app.base.tools.Logger

import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Loads the cached picture in the background and shows it, or a placeholder, on the main thread
fun loadProfilePicture(context: Context, userId: String?, imageView: ImageView, isGroup: Boolean) {
    CoroutineScope(Dispatchers.IO).launch {
        // The name is the userId plus ".jpg". A null userId gives "null.jpg"; if that file exists,
        // the !! below throws and the catch shows the placeholder.
        val picFile = File("${context.filesDir.absolutePath}/${FileType.CACHE.folder}", "$userId.jpg")
        if (picFile.exists()) {
            try {
                val bitmap = FileInputStream(picFile).use { BitmapFactory.decodeStream(it) }
                // If decodeStream returns null for unreadable data, nothing is cached and the view
                // keeps its current image.
                bitmap?.let {
                    ImageLoadingUtils.imageCache[userId!!] = SoftReference(it)
                    CoroutineScope(Dispatchers.Main).launch {
                        imageView.setImageBitmap(it)
                    }
                }
            } catch (e: Exception) {
                Logger.e("ImageLoadingUtils", "unable to load image: ${e.message}")
                CoroutineScope(Dispatchers.Main).launch {
                    imageView.setImageResource(if (isGroup) R.drawable.gruppen else R.drawable.nutzer)
                }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                imageView.setImageResource(if (isGroup) R.drawable.gruppen else R.drawable.nutzer)
            }
        }
    }
}
