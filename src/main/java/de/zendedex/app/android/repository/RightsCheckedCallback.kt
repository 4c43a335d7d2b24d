/*
 * Receives the answer of a rights check as records of string id arrays and passes on, through
 * onChecked, only those of its appointments that the answer names.
 */
package de.zendedex.app.android.repository

import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.model.DashboardAppointment

/**
 * Keeps only the appointments whose ids the rights check returned; on failure none.
 */
class RightsCheckedCallback(
    private val onChecked: (List<DashboardAppointment>) -> Unit,
    private val appointments: List<DashboardAppointment>
) : BackendCallback<Int, Array<String>> {

    override fun onResponse(records: List<Record<Int, Array<String>>>?) {
        // Ids from all records are merged into one set and compared as strings, so appointment 12
        // matches "12". A null or empty answer removes every appointment.
        val permitted = records.orEmpty().flatMap { it.elements.toList() }.toSet()
        onChecked(appointments.filter { it.appointment.id.toString() in permitted })
    }

    override fun onFailure(error: OnOfficeError) {
        onChecked(emptyList())
    }
}
