/*
 * Each delivery way carries the string resource id used to label it.
 */
package de.zendedex.app.android.viewmodels

import de.zendedex.app.android.R

/**
 * How an appointment reminder is delivered.
 */
enum class ReminderType(val description: Int) {
    Popup(R.string.reminder_type_popup),
    Email(R.string.email_title),
    SMS(R.string.reminder_type_sms)
}
