/*
 * Record module names; each constant carries the string the backend uses.
 */
package de.zendedex.app.base.backend

enum class RECORDS_MODULES(val value: String) {
    ADDRESS("address"),
    ESTATE("estate")
}
