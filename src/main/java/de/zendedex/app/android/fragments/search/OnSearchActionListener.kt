/*
 * Callback receiving the items chosen in a search, or null.
 */
package de.zendedex.app.android.fragments.search

import android.os.Parcelable

interface OnSearchActionListener<T : Parcelable> {
    fun onSelected(selection: List<T>?)
}
