/*
 * Search result row; a null category is stored as an empty string, so grouping and sorting never
 * see null.
 */
package de.zendedex.app.android.fragments.search

/**
 * One found record as the search list shows it; entries are grouped and sorted by category.
 */
class SearchEntry(
    val id: Int,
    category: String?,
    val displayName: String,
    val subtitle: String?,
    val payload: Any
) {
    val category: String = category ?: ""
}
