/*
 * Kinds of target an appointment's location refers to, paired with locationValue.
 */
package de.zendedex.app.base.model

/**
 * What the location of an appointment refers to.
 */
enum class LocationType {
    NOT_SPECIFIED,
    MANDANT,
    ADDRESS,
    ESTATE,
    USER,
    GROUP,
    USER_MEETING_URL,
    CUSTOM_VIDEO_URL,
    OTHER
}
