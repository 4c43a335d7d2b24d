/*
 * Builds check-in parameters: appointment id and effective date are always given, while latitude,
 * longitude and resolved address default to null.
 */
package de.zendedex.app.base.backend.models.parameters

import org.joda.time.DateTime

class CheckInParameter(
    appointmentId: Int,
    dateTime: DateTime,
    latitude: Double? = null,
    longitude: Double? = null,
    address: Int? = null,
) : Parameter() {

    init {
        addNonNull("appointmentid", appointmentId)
        // The Joda DateTime is turned into a string by customDateTimeFormat.
        addNonNull("effectivedate", customDateTimeFormat.print(dateTime))
        addNonNull("latitude", latitude)
        addNonNull("longitude", longitude)
        addNonNull("resolvedaddress", address)
    }

}
