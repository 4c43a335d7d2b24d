/*
 * Holds the wire string for each team setting key as its value.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Team settings requested with the basic settings.
 */
enum class Team(val value: String) {
    ABOUT("about")
}
