/*
 * Lets a Context open the simple string selection directly. Both overloads forward to the
 * top-level selectSimple that takes the Context as its first argument, and the second overload
 * also passes onDismissed.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.content.DialogInterface

fun Context.selectSimple(
    title: String?,
    items: List<String>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<String>) -> Unit
) = selectSimple(this, title, items, selectedItems, isMulti, onSelected)

fun Context.selectSimple(
    title: String?,
    items: List<String>,
    selectedItems: List<String>?,
    isMulti: Boolean,
    onSelected: (List<String>) -> Unit,
    onDismissed: (DialogInterface) -> Unit
) = selectSimple(this, title, items, selectedItems, isMulti, onSelected, onDismissed)
