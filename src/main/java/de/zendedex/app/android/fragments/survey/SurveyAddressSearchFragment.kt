/*
 * Sets up the generic address search screen for choosing an address in a survey, with no menu, no
 * alphabetical grouping and no dashboard when the query is empty. During setup it reads the
 * candidate addresses from the fragment arguments, passes them to its own view model and then
 * loads an empty query so the list fills at once. Each address is shown as an entry built from its
 * id, surname, full name and display address.
 */
package de.zendedex.app.android.fragments.survey

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.search.SearchEntry
import de.zendedex.app.android.fragments.search.SearchFragment
import de.zendedex.app.android.fragments.search.SearchViewModel
import de.zendedex.app.base.model.Address

class SurveyAddressSearchFragment : SearchFragment<Address>() {
    override val menuId: Int? = null
    override val alphabeticGrouping: Boolean
        get() = false
    override val showDashboardOnEmptySearch: Boolean
        get() = false
    override val titleId: Int
        get() = R.string.field_address
    override val ADAPTER_ITEM_TYPE: Int
        get() = 503

    override fun noRightsErrorMessage(): String {
        return getString(R.string.global_errorInsufficientPrivileges)
    }

    override fun createViewModel(): SearchViewModel<Address> {
        return ViewModelProvider(this).get(SurveyAddressSearchViewModel::class.java)
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)
        // The typed getParcelableArrayList overload exists only from API 33, so older devices use
        // the untyped one; missing arguments or a missing list yield an empty list.
        val ids = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("extra.options", Address::class.java)
            } else {
                it.getParcelableArrayList<Address>("extra.options")
            }
        }?.toList() ?: listOf()
        (viewModel as SurveyAddressSearchViewModel).init(ids)
        // The options are handed to the view model before this first, empty-query load.
        viewModel.load("")
    }

    /**
     * For example, first name "A" and surname "B" give the title "A B".
     */
    override fun mapToDisplayData(input: Address): SearchEntry {
        return SearchEntry(
            input.id, input.surname, "${input.firstname} ${input.surname}", input.displayAddress, input
        )
    }
}
