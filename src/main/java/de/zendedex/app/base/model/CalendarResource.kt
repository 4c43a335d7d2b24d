/*
 * Pairs a resource id with its name; id only reads key.
 */
package de.zendedex.app.base.model

/**
 * A bookable calendar resource (room, car, ...): key is its id, value its name.
 */
data class CalendarResource(val key: String, val value: String) {
    val id: String get() = key
}
