/*
 * Shows in-app notification banners for alerts, errors, info and success inside the current
 * activity's toast container, and falls back to a plain system Toast when there is no activity or
 * container. The public overloads turn resource ids into strings, pick an icon and a pair of
 * colors for each kind, and pass everything to one private function. That function records the
 * message in the activity's toastMessages list, then builds and styles the banner on the UI
 * thread. A banner can slide in from the left and fades out on the clear button, on a tap when an
 * open action exists, or after a delay when autoClear is set.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.databinding.ToastMessageBinding
import de.zendedex.app.getBaseApplication

/**
 * Time in ms a banner stays fully shown before the automatic fade starts.
 */
private const val DURATION_NOTIFICATION_VISIBLE: Long = 3000

/**
 * Duration in ms shared by the slide-in and the fade-out animations.
 */
private const val DEFAULT_ANIMATION_DURATION = 400L

/**
 * Resolves the title id and the optional description id with the given context, then forwards to
 * the String overload. A null description stays null.
 */
fun showAlertToastMessage(context: Context, title: Int, description: Int? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showAlertToastMessage(context, context.getString(title), description?.let { context.getString(it) }, autoClear, open)
}

fun showAlertToastMessage(context: Context, title: String, description: String? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    // getCurrentActivity may return null, and the private function then uses the system Toast
    // fallback.
    showToastMessage(getBaseApplication(context).getCurrentActivity(), context, title, description, R.drawable.icon_alert_notification, R.color.BrightOrange, R.color.BackgroundOrange, autoClear, open)
}

fun showErrorToastMessage(context: Context, title: Int, description: Int? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showErrorToastMessage(context, context.getString(title), description?.let { context.getString(it) }, autoClear, open)
}

fun showErrorToastMessage(context: Context, title: String, description: String? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showToastMessage(getBaseApplication(context).getCurrentActivity(), context, title, description, R.drawable.icon_sheet_info, R.color.BrightRed, R.color.BackgroundRed, autoClear, open)
}

fun showInfoToastMessage(context: Context, title: Int, description: Int? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showInfoToastMessage(context, context.getString(title), description?.let { context.getString(it) }, autoClear, open)
}

fun showInfoToastMessage(context: Context, title: String, description: String? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showToastMessage(getBaseApplication(context).getCurrentActivity(), context, title, description, R.drawable.icon_infoi, R.color.BrightBlue, R.color.BackgroundBlue, autoClear, open)
}

fun showSuccessToastMessage(context: Context, title: Int, description: Int? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showSuccessToastMessage(context, context.getString(title), description?.let { context.getString(it) }, autoClear, open)
}

fun showSuccessToastMessage(context: Context, title: String, description: String? = null, autoClear: Boolean = true, open: ((Context) -> Unit)? = null) {
    showToastMessage(getBaseApplication(context).getCurrentActivity(), context, title, description, R.drawable.icon_sheet_check, R.color.BrightGreen, R.color.BackgroundGreen, autoClear, open)
}

/**
 * Shows a banner from a stored ToastMessage using its fields, and lets the caller choose slideIn.
 * The private function builds a new ToastMessage from these fields and adds that to the list.
 */
fun showToastMessage(context: Context, toastMessage: ToastMessage, slideIn: Boolean) {
    showToastMessage(getBaseApplication(context).getCurrentActivity(), context, toastMessage.title, toastMessage.description, toastMessage.icon, toastMessage.primaryColor, toastMessage.backgroundColor, toastMessage.autoClear, toastMessage.open, slideIn)
}

private fun showToastMessage(activity: BaseActivity<*>?, context: Context, title: String, description: String?, icon: Int, primaryColor: Int, backgroundColor: Int, autoClear: Boolean, open: ((Context) -> Unit)?, slideIn: Boolean = true) {
    // In the fallback, the title and description are joined with a newline, and the icon, colors,
    // autoClear and open are not used.
    if (activity == null || activity.toastMessageLayout == null) {
        android.widget.Toast.makeText(context, title + if (description == null) "" else ("\n" + description), Toast.LENGTH_SHORT).show()

        return
    }

    // The message is added to the list before the UI work is queued. Only the tap handler below
    // removes it.
    val toastMessage = ToastMessage(title, description, icon, primaryColor, backgroundColor, autoClear, open)
    activity.toastMessages.add(toastMessage)

    activity.runOnUiThread {
        val viewGroup: ViewGroup? = activity.toastMessageLayout

        // attachToRoot is true, so the inflated banner is added to the container right away.
        val binding = ToastMessageBinding.inflate(LayoutInflater.from(activity.applicationContext), viewGroup, true)
        binding.tvTitle.text = title
        // The subtitle shows the description if there is one. Otherwise it shows a "show detail"
        // hint when an open action exists, and is hidden when there is neither.
        if (description == null) {
            if (open != null) {
                binding.tvSubtitle.text = context.getString(R.string.ToastNotificationShowDetail)
            } else {
                binding.tvSubtitle.visibility = View.GONE
            }
        } else {
            binding.tvSubtitle.text = description
        }
        binding.ivIcon.setImageResource(icon)
        binding.ivClear.setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.DarkGrey), android.graphics.PorterDuff.Mode.SRC_IN)
        binding.ivIcon.setColorFilter(ContextCompat.getColor(activity.applicationContext, primaryColor), android.graphics.PorterDuff.Mode.SRC_IN)
        binding.vIndicator.setBackgroundColor(ContextCompat.getColor(activity.applicationContext, primaryColor))
        binding.constraintLayout.setBackgroundColor(ContextCompat.getColor(activity.applicationContext, backgroundColor))

        // Fades the banner to alpha 0 over 400 ms, then removes it from the container.
        val fadeOut = {
            binding.root.animate().setDuration(DEFAULT_ANIMATION_DURATION).alpha(0f).withEndAction {
                viewGroup?.removeView(binding.root)
            }
        }

        binding.ivClear.setOnClickListener {
            fadeOut()
        }

        // A tap does something only when open is set. It runs the action with the application
        // context, drops the message from the list and fades the banner out.
        binding.root.setOnClickListener {
            if (open != null) {
                open(activity.applicationContext)

                activity.toastMessages.remove(toastMessage)
                fadeOut()
            }
        }

        if (slideIn) {
            // The banner starts invisible so it does not flash at its final spot. post waits for
            // layout so the width is known, and a translationX of minus the width puts it just
            // past the left edge.
            binding.root.alpha = 0f

            binding.root.post {
                // Start position off-screen to the left
                binding.root.translationX = -binding.root.width.toFloat()

                // Slide in with animation
                binding.root.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(DEFAULT_ANIMATION_DURATION)
                    .start()
            }
        }

        // The delay includes the slide-in time: 3000 + 400 = 3400 ms after scheduling, the fade
        // starts.
        if (autoClear) {
            binding.root.postDelayed({
                fadeOut()
            }, DURATION_NOTIFICATION_VISIBLE + DEFAULT_ANIMATION_DURATION)
        }
    }
}
