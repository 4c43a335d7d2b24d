/*
 * Lists the confirmation states of an appointment participant, together with the text, colour and
 * icons used to show them. @SerializedName makes Gson read and write each constant by its backend
 * value instead of its Kotlin name. The constant CANCELD therefore maps to the value given in its
 * annotation.
 */
package de.zendedex.app.base.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import de.zendedex.app.base.R

/**
 * Whether a participant (address) confirmed an appointment; id is the backend's value.
 */
enum class ConfirmationStatus(
    val id: String,
    @StringRes val description: Int,
    @ColorRes val descriptionColor: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val simpleIcon: Int?
) {
    @SerializedName("sent")
    SENT("sent", R.string.confirmation_status_sent, R.color.BrightOrange, R.drawable.ic_email, R.drawable.ic_email),

    @SerializedName("confirmed")
    CONFIRMED("confirmed", R.string.confirmation_status_confirmed, R.color.BrightGreen, R.drawable.ic_circle_check_solid, R.drawable.ic_circle_check_solid),

    @SerializedName("canceled")
    CANCELD("canceled", R.string.confirmation_status_canceled, R.color.BrightRed, R.drawable.ic_ban_solid, R.drawable.ic_ban_solid),

    /**
     * UNKNOWN is the only state without a simple icon, so readers of simpleIcon must handle null.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown", R.string.confirmation_status_unknown, R.color.DarkGrey, R.drawable.icon_infoi, null)
}
