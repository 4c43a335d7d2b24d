/*
 * Holds one agents log entry. Some constructor parameters are stored under other names: kind
 * becomes actionKind, address becomes addressIds and user becomes supervisor. appointmentId is the
 * only mutable field and starts as null.
 */
package de.zendedex.app.base.model

import org.joda.time.DateTime

/**
 * An entry of the agents log (activity), e.g. a phone call with an address.
 */
open class AgentsLogEntry(
    callDateTime: DateTime,
    kind: ActionKind?,
    val actionType: String?,
    address: List<Int>,
    val estateId: Int?,
    val note: String,
    user: Int?,
    val duration: Int?
) {
    val dateTime: DateTime = callDateTime
    val actionKind: ActionKind? = kind
    val addressIds: List<Int> = address
    /** The user the entry is booked for. */
    val supervisor: Int? = user
    var appointmentId: Int? = null
}
