package de.zendedex.app.android.viewmodels

import de.zendedex.app.android.fragments.appointment.AppointmentDataset
import de.zendedex.app.base.backend.models.parameters.Location
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.LocationType

import java.util.Collections

/**
 * A null list stays null; with no match, or a null default, the order is unchanged.
 */
fun moveDefaultActionTypeToFirst(list: List<ActionType>?, defaultValue: String?): List<ActionType>? {
    return list?.apply {
        val defaultType = this.indexOfFirst { it.id == defaultValue }
        // Swaps rather than moves, so the former first entry takes the default's old slot; the
        // list must be mutable at runtime, and it is changed in place and returned.
        if(defaultType != -1) Collections.swap(this, 0, defaultType)
    }
}

/**
 * Null location type yields no location; any other missing value becomes an empty string.
 */
fun parseAppointment(dataSet: AppointmentDataset): Location?=when (dataSet.locationType) {
    null -> null
    LocationType.ESTATE -> Location(estate = dataSet.locationValue ?: "")
    LocationType.MANDANT -> Location(mandant = true)
    LocationType.USER -> Location(user = dataSet.locationValue ?: "")
    LocationType.GROUP -> Location(group = dataSet.locationValue ?: "")
    LocationType.OTHER -> Location(other = dataSet.locationValue ?: "")
    LocationType.ADDRESS -> Location(address = dataSet.locationValue ?: "")
    LocationType.NOT_SPECIFIED -> Location(id = "")
    LocationType.CUSTOM_VIDEO_URL -> Location(customVideoUrl = dataSet.locationValue ?: "")
    // A missing or non-numeric value becomes 0 instead of failing.
    LocationType.USER_MEETING_URL -> Location(userMeetingUrl = dataSet.locationValue?.toIntOrNull() ?: 0)
}
