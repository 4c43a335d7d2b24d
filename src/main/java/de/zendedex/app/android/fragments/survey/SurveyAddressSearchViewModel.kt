/*
 * Searches a list of addresses held in memory instead of a backend; init must be called with that
 * list before searching, or every search finds nothing.
 */
package de.zendedex.app.android.fragments.survey

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.fragments.search.SearchViewModel
import de.zendedex.app.base.model.Address

/**
 * Searches only the given addresses (those of the appointment), by name, company and address.
 */
class SurveyAddressSearchViewModel(application: Application) : SearchViewModel<Address>(application) {

    private var addresses: List<Address> = emptyList()

    override val dashboard: LiveData<List<Address>> = MutableLiveData(emptyList())
    override val lastSeenRecords: LiveData<List<Address>> = MutableLiveData(emptyList())
    override val activityRecords: LiveData<List<Address>> = MutableLiveData(emptyList())

    fun init(addresses: List<Address>) {
        this.addresses = addresses
    }

    override fun hasRights(): Boolean = true

    override fun loadData(query: String): LiveData<List<Address>> {
        // Every word of the query must occur somewhere in the joined, lowercased text, in any
        // order; "main 12" matches an address whose text holds both "main" and "12". A blank query
        // has no words and matches every address.
        val words = query.trim().lowercase().split(" ").filter { it.isNotEmpty() }
        val found = addresses.filter { address ->
            val text = listOfNotNull(address.firstname, address.surname, address.company, address.displayAddress)
                .joinToString(" ").lowercase()
            words.all { text.contains(it) }
        }
        // The result is available at once, unlike a backend search.
        return MutableLiveData(found)
    }

    override fun clear() {
        searchResult.postValue(emptyList())
    }
}
