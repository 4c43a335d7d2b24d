package de.zendedex.app.base.model

/**
 * The confirmation status of one participant address of an appointment.
 */
data class AddressConfirmationStatus(val id: Int, val confirmationStatus: ConfirmationStatus)
