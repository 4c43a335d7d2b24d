/*
 * Every non-null argument becomes a key, so passing two arguments sends both. With no arguments,
 * the location serializes as {}. CreateAppointmentParameter nests it under "location".
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Where an appointment takes place; exactly one of the arguments is set: an estate, the customer's
 * office (mandant), a user, a group, an address, free text (other), a video link or the meeting
 * link of a user. Location(id = "") clears the location.
 */
class Location(
    estate: String? = null,
    mandant: Boolean? = null,
    user: String? = null,
    group: String? = null,
    other: String? = null,
    address: String? = null,
    id: String? = null,
    customVideoUrl: String? = null,
    userMeetingUrl: Int? = null
) : Parameter() {
    init {
        addNonNull("estate", estate)
        addNonNull("mandant", mandant)
        addNonNull("user", user)
        addNonNull("group", group)
        addNonNull("other", other)
        addNonNull("address", address)
        // id = "" is non-null, so it is sent as an empty string. That is what clears the location.
        addNonNull("id", id)
        addNonNull("customVideoUrl", customVideoUrl)
        addNonNull("userMeetingUrl", userMeetingUrl)
    }
}
