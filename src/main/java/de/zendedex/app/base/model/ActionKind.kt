/*
 * Kinds of agents log entry, each paired with the backend's value.
 */
package de.zendedex.app.base.model

/**
 * Kind of an agents log entry; value is the backend's name for it.
 */
enum class ActionKind(val value: String) {
    PhoneCall("Telefonat")
}
