/*
 * Clips bitmaps to a circle with an optional stroked ring, and loads images into an ImageView as
 * circular drawables through Glide. The ImageView extension requests a circle-cropped bitmap. In
 * its target's setResource it wraps that bitmap in a circular RoundedBitmapDrawable, first adding
 * a border with createBitmapWithBorder when borderSize is positive. loadImages fills the
 * file-level userRing and userMask bitmaps and replaces their earlier values on each call.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import de.zendedex.app.base.R

internal var userRing: Bitmap? = null
internal var userMask: Bitmap? = null

private fun createBitmapWithBorder(bitmap: Bitmap, borderSizePx: Float, colorInt: Int): Bitmap {
    // The canvas grows by the border on each side: a 100x100 bitmap with border 4 gives 108x108,
    // center (54,54), radius 50.
    val borderOffset = (borderSizePx * 2).toInt()
    val halfWidth = bitmap.width / 2
    val halfHeight = bitmap.height / 2
    // Half the shorter side, so the circle of a non-square bitmap fits its smaller dimension.
    val circleRadius = halfWidth.coerceAtMost(halfHeight).toFloat()
    val resizeBmp = bitmap.width + borderOffset
    val resizeBmpHeight = bitmap.height + borderOffset
    val smallerBitmap = Bitmap.createBitmap(resizeBmp, resizeBmpHeight, Bitmap.Config.ARGB_8888)
    val circleCenterX = halfWidth + borderSizePx
    val circleCenterY = halfHeight + borderSizePx
    val paint = Paint()
    val canvas = Canvas(smallerBitmap)

    canvas.drawARGB(0, 0, 0, 0)
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint)
    // SRC_IN keeps bitmap pixels only inside the filled circle, which clips the image to it.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, borderSizePx, borderSizePx, paint)
    // Cleared so the ring is painted over the image rather than masked.
    paint.xfermode = null
    paint.style = Paint.Style.STROKE
    paint.color = colorInt
    paint.strokeWidth = borderSizePx
    // The stroke is centered on the radius, so border 4 spans radius 48 to 52.
    canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint)
    return smallerBitmap
}

internal fun loadImages(context: Context?) {
    userRing = BitmapFactory.decodeResource(
        context?.resources,
        R.drawable.messenger_user_ring
    )
    userMask = BitmapFactory.decodeResource(
        context?.resources,
        R.drawable.messenger_user_mask
    )
}

fun <T> ImageView.loadCircularImage(model: T, borderSize: Float = 0f, borderColor: Int = Color.WHITE, @DrawableRes fallback: Int = R.drawable.dummy_image_avatar) {
    val imageView = this
    with(Glide.with(context).asBitmap().load(model).error(fallback)) {
        apply(RequestOptions.circleCropTransform()).into(object : BitmapImageViewTarget(this@loadCircularImage) {
            // A null resource sets a null drawable, which clears the view.
            override fun setResource(resource: Bitmap?) {
                imageView.setImageDrawable(
                    resource?.let {
                        RoundedBitmapDrawableFactory
                            .create(imageView.resources, if (borderSize > 0f) createBitmapWithBorder(it, borderSize, borderColor) else it)
                            .apply { isCircular = true }
                    }
                )
            }
        })
    }
}
