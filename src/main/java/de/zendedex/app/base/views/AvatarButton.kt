/*
 * Lays out a 24dp round avatar and a title side by side in a clickable horizontal row centred
 * vertically. Callers fill the two parts with setTitle and setUrl.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.zendedex.app.base.tools.dp
import de.zendedex.app.base.tools.loadCircularImage

/**
 * A chip with a round picture and a name, e.g. for an address linked to a mail.
 */
class AvatarButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val ivAvatar = ImageView(context)
    private val tvTitle = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        // The padding is 4dp at the start, top and bottom and 12dp at the end, with an 8dp gap
        // after the avatar.
        setPadding(4.dp(), 4.dp(), 12.dp(), 4.dp())
        addView(ivAvatar, LayoutParams(24.dp(), 24.dp()).apply { marginEnd = 8.dp() })
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setUrl(url: String?) {
        // Loading and cropping of the picture are left to loadCircularImage.
        ivAvatar.loadCircularImage(url)
    }
}
