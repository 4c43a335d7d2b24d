/*
 * Pairs a string id with an optional text value.
 */
package de.zendedex.app.base.tools

data class KeyValue(val id: String, val value: String?)
