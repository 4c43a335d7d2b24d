/*
 * Glide transformation that draws the source picture scaled to the output size. It then keeps only
 * the pixels where the user mask has alpha and paints the user ring on top. loadImages is called
 * when either image is missing, and whichever stays null is left out.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Shapes a user picture for the messenger: cut out by the user mask, with the user ring on top.
 */
class MessengerUserTransform(private val context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (userMask == null || userRing == null) loadImages(context)

        // Glide's pool supplies a transparent bitmap of the output size, which may be a reused
        // one.
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val target = Rect(0, 0, outWidth, outHeight)

        canvas.drawBitmap(toTransform, null, target, paint)
        userMask?.let {
            // DST_IN keeps what is already drawn only where the mask has alpha; resetting the mode
            // afterwards lets the ring draw normally.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(it, null, target, paint)
            paint.xfermode = null
        }
        userRing?.let { canvas.drawBitmap(it, null, target, paint) }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    /**
     * All instances are equal and share ID as their hash and disk cache key, which Glide needs in
     * order to reuse cached results.
     */
    override fun equals(other: Any?): Boolean = other is MessengerUserTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "de.zendedex.app.base.tools.MessengerUserTransform"
    }
}
