package de.zendedex.app.base.tools

import android.content.Context
import android.util.Base64
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.zendedex.app.base.R

/**
 * Object containing functions for loading images using Glide
 */
object ImageLoadingUtils {

    /**
     * Loads an image from a base64 [String] into an [ImageView] with an optional error placeholder.
     *
     * @param context The context used to initialize Glide.
     * @param base64String The base64-encoded image content.
     * @param imageView The ImageView where the image should be displayed.
     * @param errorResId The resource ID of the drawable to display as a placeholder
     * in case of loading errors. Defaults to [R.drawable.dummy_image_avatar].
     */
    fun loadBase64Image(
        context: Context?,
        base64String: String?,
        imageView: ImageView,
        @DrawableRes errorResId: Int = R.drawable.dummy_image_avatar,
    ) {
        // A null context skips loading entirely; the view keeps whatever it showed before and the
        // error drawable is not applied.
        if (context == null) return

        // Only an error drawable is set; with no placeholder, the view keeps its old content while
        // the request is pending.
        val requestOptions = RequestOptions()
            .error(errorResId)

        // Decoding runs before Glide starts; a null or malformed base64 string yields a null model,
        // so Glide shows the error drawable.
        val decodedImage = base64String?.let {
            try {
                Base64.decode(it, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        Glide.with(context)
            .load(decodedImage)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Loads a circular image from a URL into an [ImageView] with an optional error placeholder.
     *
     * @param context The context used to initialize Glide.
     * @param url The URL of the image to be loaded.
     * @param imageView The ImageView where the image should be displayed.
     * @param errorResId The resource ID of the drawable to display as a placeholder
     * in case of loading errors. Defaults to [R.drawable.dummy_image_avatar].
     */
    fun loadCircularImage(
        context: Context?,
        url: String,
        imageView: ImageView,
        @DrawableRes errorResId: Int = R.drawable.dummy_image_avatar,
    ) {
        if (context == null) return

        // The circle crop runs first and MessengerUserTransform is applied to its result, so
        // reordering these changes the output shape.
        val requestOptions = RequestOptions
            .circleCropTransform()
            .transform(MessengerUserTransform(context))
            .error(errorResId)

        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Loads an image from a URL into an [ImageView] with an optional error placeholder.
     *
     * @param context The context used to initialize Glide.
     * @param url The URL of the image to be loaded.
     * @param imageView The ImageView where the image should be displayed.
     * @param errorResId The resource ID of the drawable to display as a placeholder
     * in case of loading errors. Defaults to [R.drawable.dummy_image_avatar].
     */
    fun loadImage(
        context: Context?,
        url: String,
        imageView: ImageView,
        @DrawableRes errorResId: Int = R.drawable.dummy_image_avatar,
    ) {
        if (context == null) return

        val requestOptions = RequestOptions()
            .error(errorResId)

        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Loads a circular image from a resource ID into an [ImageView] with an optional error placeholder.
     *
     * @param context The context used to initialize Glide.
     * @param resId The resource ID of the image to be loaded.
     * @param imageView The ImageView where the image should be displayed.
     * @param errorResId The resource ID of the drawable to display as a placeholder
     * in case of loading errors. Defaults to [R.drawable.dummy_image_avatar].
     */
    fun loadCircularImage(
        context: Context?,
        @DrawableRes resId: Int,
        imageView: ImageView,
        @DrawableRes errorResId: Int = R.drawable.dummy_image_avatar,
    ) {
        if (context == null) return

        // Same transform chain as the URL overload, so circular images from resources and from
        // URLs look the same.
        val requestOptions = RequestOptions
            .circleCropTransform()
            .transform(MessengerUserTransform(context))
            .error(errorResId)

        Glide.with(context)
            .load(resId)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Loads an image from a resource ID into an [ImageView] with an optional error placeholder.
     *
     * @param context The context used to initialize Glide.
     * @param resId The resource ID of the image to be loaded.
     * @param imageView The ImageView where the image should be displayed.
     * @param errorResId The resource ID of the drawable to display as a placeholder
     * in case of loading errors. Defaults to [R.drawable.dummy_image_avatar].
     */
    fun loadImage(
        context: Context?,
        @DrawableRes resId: Int,
        imageView: ImageView,
        @DrawableRes errorResId: Int = R.drawable.dummy_image_avatar,
    ) {
        // Same null-context rule as the other loaders: nothing is loaded and the view is left
        // untouched.
        if (context == null) return

        val requestOptions = RequestOptions()
            .error(errorResId)

        Glide.with(context)
            .load(resId)
            .apply(requestOptions)
            .into(imageView)
    }
}
