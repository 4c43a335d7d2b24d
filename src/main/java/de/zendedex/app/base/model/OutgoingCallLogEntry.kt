/*
 * Builds a phone-call agents log entry for one address id, which is wrapped in a list. The time
 * defaults to now.
 */
package de.zendedex.app.base.model

import org.joda.time.DateTime

class OutgoingCallLogEntry(
    address: Int,
    dateTime: DateTime = DateTime.now(),
    note: String,
    user: Int?,
    duration: Int?,
    actionType: String?
) : AgentsLogEntry(
    callDateTime = dateTime,
    kind = ActionKind.PhoneCall,
    actionType = actionType,
    address = listOf(address),
    null,
    note = note,
    user = user,
    duration = duration
)
