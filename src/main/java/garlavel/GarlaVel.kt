// InlineOnly is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garlavel

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * Uses java.util.Map.getOrDefault, so defaultValue comes back only for an absent key, and a key
 * mapped to null yields null.
 */
@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> Map<out K, V>.getOrDefaultValue(key: K, defaultValue: V): V =
    (this as java.util.Map<K, V>).getOrDefault(key, defaultValue)

/**
 * Removes key only while it maps to value, returning true when an entry was removed.
 */
@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> Map<out K, V>.removeEntry(key: K, value: V): Boolean =
    (this as MutableMap<K, V>).remove(key, value)
