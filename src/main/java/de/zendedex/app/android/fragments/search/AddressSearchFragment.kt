/*
 * Plugs address search into the generic SearchFragment: the fragment turns each Address into a
 * SearchEntry and supplies a view model whose only data source is the backend query. The
 * dashboard, last seen and activity lists stay empty, and an empty search does not show the
 * dashboard.
 */
package de.zendedex.app.android.fragments.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.repository.QueryAddressesCallback
import de.zendedex.app.base.backend.SearchAddressByParameter
import de.zendedex.app.base.model.Address

/**
 * Searches all addresses of the customer.
 */
class AddressSearchFragment : SearchFragment<Address>() {

    override val titleId: Int = R.string.field_address
    override val showDashboardOnEmptySearch: Boolean = false
    override val ADAPTER_ITEM_TYPE: Int = 503

    override fun noRightsErrorMessage(): String = getString(R.string.global_errorInsufficientPrivileges)

    /**
     * Scoped to this fragment, so each address search screen has its own search state.
     */
    override fun createViewModel(): SearchViewModel<Address> =
        ViewModelProvider(this).get(AddressSearchViewModel::class.java)

    /**
     * The surname is used as category, so entries are grouped by surname; the display name joins
     * first name and surname, skipping a null one.
     */
    override fun mapToDisplayData(input: Address): SearchEntry =
        SearchEntry(input.id, input.surname, listOfNotNull(input.firstname, input.surname).joinToString(" "), input.displayAddress, input)

    class AddressSearchViewModel(application: Application) : SearchViewModel<Address>(application) {

        override val dashboard: LiveData<List<Address>> = MutableLiveData(emptyList())
        override val lastSeenRecords: LiveData<List<Address>> = MutableLiveData(emptyList())
        override val activityRecords: LiveData<List<Address>> = MutableLiveData(emptyList())

        override fun hasRights(): Boolean = true

        // Returns a new LiveData per query that the callback fills when the backend answers; it
        // holds no value until then.
        override fun loadData(query: String): LiveData<List<Address>> {
            val data = MutableLiveData<List<Address>>()
            SearchAddressByParameter(query, context = getApplication()).execute(QueryAddressesCallback(data))
            return data
        }

        // postValue lets this be called from any thread.
        override fun clear() {
            searchResult.postValue(emptyList())
        }
    }
}
