/*
 * Plain two-constant enum with no data or behaviour of its own.
 */
package de.zendedex.app.base.tools

/**
 * Which end of a list stays in view while content is added.
 */
enum class LockMode {
    TOP,
    BOTTOM
}
