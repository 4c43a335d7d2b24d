/*
 * Compresses a bitmap into the cache folder as a quality-100 JPEG named picName plus ".jpg", on
 * the IO dispatcher. It then adds the bitmap to the shared soft-reference cache and reports true
 * or false through the optional callback on the main thread.
 */
package de.zendedex.app.android.tools

import android.content.Context
import android.graphics.Bitmap

import de.zendedex.app.android.provider.FileType
import de.zendedex.app.android.provider.createFile
import de.zendedex.app.base.tools.Logger

import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Writes the bitmap to the cache in the background and reports the result on the main thread
fun storeImage(context: Context, picName: String, bitmap: Bitmap, callback: ((success: Boolean) -> Unit)?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val file = createFile(context, FileType.CACHE, "$picName.jpg")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // The cache entry is added only after the file write completes without an IOException.
            ImageLoadingUtils.imageCache[picName] = SoftReference(bitmap)
            CoroutineScope(Dispatchers.Main).launch {
                callback?.invoke(true)
            }
        } catch (e: IOException) {
            Logger.e("ImageLoadingUtils", "unable to store image: ${e.message}")
            CoroutineScope(Dispatchers.Main).launch {
                callback?.invoke(false)
            }
        }
    }
}
