/*
 * Contract with a single method that returns the record's integer id.
 */
package de.zendedex.app.base.model.interfaces

/**
 * A record that can be told apart by its id, e.g. in a search selection.
 */
interface HasID {
    fun getID(): Int
}
