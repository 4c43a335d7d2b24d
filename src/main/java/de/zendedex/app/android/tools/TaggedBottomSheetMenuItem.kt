/*
 * Holds a menu row's text, icon and selected flag, plus an int tag and a typed payload read as
 * data.
 */
package de.zendedex.app.android.tools

import android.content.Context

/**
 * An entry of a bottom sheet menu carrying the value it stands for.
 */
class TaggedBottomSheetMenuItem<T>(
    val context: Context,
    val tag: Int,
    title: String,
    val icon: Int?,
    payload: T,
    val selected: Boolean? = null
) {
    val text: String = title
    val data: T = payload
}
