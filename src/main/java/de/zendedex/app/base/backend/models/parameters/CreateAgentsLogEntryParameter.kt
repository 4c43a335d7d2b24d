/*
 * Maps one AgentsLogEntry onto request parameters, with one key per field, so that the entry can
 * be sent to be created.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.model.AgentsLogEntry

class CreateAgentsLogEntryParameter(logEntry: AgentsLogEntry): Parameter() {
    init {
        // The action kind goes in as its value; when actionKind is null, null is handed to
        // addNonNull.
        addNonNull("actionkind", logEntry.actionKind?.value)
        addNonNull("actiontype", logEntry.actionType)
        addNonNull("addressids", logEntry.addressIds)
        addNonNull("datetime", dateToString(logEntry.dateTime))
        addNonNull("estateid", logEntry.estateId)
        // The entry's supervisor is sent under the key userid.
        addNonNull("userid", logEntry.supervisor)
        addNonNull("note", logEntry.note)
        addNonNull("appointmentId", logEntry.appointmentId)
        addNonNull("duration", logEntry.duration)
    }
}
