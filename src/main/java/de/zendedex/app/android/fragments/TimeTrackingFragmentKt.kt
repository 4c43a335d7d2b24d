/*
 * Holds a private log tag taken from the fragment's class name.
 */
package de.zendedex.app.android.fragments

private val TAG = TimeTrackingFragment::class.java.simpleName
