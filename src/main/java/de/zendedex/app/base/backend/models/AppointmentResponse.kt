package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

/**
 * Result of creating an appointment; smsReminderWarning lists participants an SMS reminder cannot
 * reach.
 */
data class AppointmentResponse(
    @SerializedName("smsReminderWarning")
    val smsReminderWarning: List<String> = listOf()
)
