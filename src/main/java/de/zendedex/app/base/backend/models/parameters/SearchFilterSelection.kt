/*
 * resId is the label resource shown for each choice. BUY and RENT send their id as the
 * vermarktungsart condition. BOTH is skipped by addFilter.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.R

/**
 * Marketing type of the estate search filter; id is the vermarktungsart value sent to the backend
 * (BOTH sends no restriction).
 */
enum class SearchFilterSelection(val id: String, val resId: Int) {
    BOTH("", R.string.estate_filter_buy_type_both),
    BUY("kauf", R.string.estate_filter_buy_type_buy),
    RENT("miete", R.string.estate_filter_buy_type_rent)
}
