/*
 * Modes of the search list; the list shows one at a time.
 */
package de.zendedex.app.android.fragments.search

/**
 * What the search list shows: the start page, the estate start page with its filters, or results.
 */
enum class DisplayMode {
    DASHBOARD,
    ESTATE_SEARCH,
    QUERY
}
