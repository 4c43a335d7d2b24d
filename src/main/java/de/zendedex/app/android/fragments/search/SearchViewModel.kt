/*
 * Base view model for record search screens that switches between a default display mode and QUERY
 * mode and keeps a multi-record selection. load stores the query, switches to QUERY mode and sends
 * the subclass's results into searchResult through a forever observer. That observer is removed on
 * the next load and in onCleared. Subclasses supply the rights check, the query loader and the
 * dashboard, last seen and activity lists. Mode and selection updates use postValue, so readers of
 * value can briefly see the previous state.
 */
package de.zendedex.app.android.fragments.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.zendedex.app.base.model.interfaces.HasID
import de.zendedex.app.base.repository.Repository

abstract class SearchViewModel<T : HasID>(application: Application) : AndroidViewModel(application) {

    var isLoading = false
    var mode = MutableLiveData<DisplayMode>()
    val selection = MutableLiveData<List<T>>()
    val searchResult = MutableLiveData<List<T>>()

    var query: String?  = null
    var defaultDisplayMode = DisplayMode.DASHBOARD
    var inited = false

    private var currentSource: LiveData<List<T>>? = null
    private var currentObserver: Observer<List<T>>? = null

    /**
     * This runs before any subclass initializer, so it posts DASHBOARD even if a subclass sets
     * defaultDisplayMode in its own init.
     */
    init {
        mode.postValue(defaultDisplayMode)
    }

    abstract fun hasRights(): Boolean
    abstract fun loadData(query: String): LiveData<List<T>>

    abstract val dashboard: LiveData<List<T>>
    abstract val lastSeenRecords: LiveData<List<T>>
    abstract val activityRecords: LiveData<List<T>>
    abstract fun clear()

    /**
     * mode.value may still lag a pending postValue, so this check can act on the previous mode.
     */
    fun disableQueryMode() {
        if(mode.value != defaultDisplayMode) {
            this.query = null
            mode.postValue(defaultDisplayMode)
        }
    }

    fun enableQueryMode() {
        if(mode.value != DisplayMode.QUERY) {
            mode.postValue(DisplayMode.QUERY)
        }
    }

    fun load(query: String): LiveData<Repository.Result<Boolean>> {
        val liveData = MutableLiveData<Repository.Result<Boolean>>()
        this.query = query
        // Without rights, this reports success at once with no data. It leaves mode and
        // searchResult unchanged, although the query is still stored.
        if(!hasRights()) {
            liveData.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), null))
            return liveData
        }
        enableQueryMode()
        isLoading = true
        // Only emissions of the current query reach searchResult; the returned LiveData
        // is answered again on each later emission of the current query.
        currentObserver?.let { currentSource?.removeObserver(it) }
        val source = loadData(query)
        val observer = Observer<List<T>> { result ->
            // only the most recent query ends the loading state
            if(query == this.query) {
                isLoading = false
                liveData.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), null))
            }
            searchResult.postValue(result)
        }
        currentSource = source
        currentObserver = observer
        source.observeForever(observer)
        return liveData
    }

    override fun onCleared() {
        currentObserver?.let { currentSource?.removeObserver(it) }
        currentSource = null
        currentObserver = null
        super.onCleared()
    }

    fun toggleSelection(newSelection: T) {
        val recordID = newSelection.getID()
        // Membership is tested by getID, so a different instance with the same ID counts as
        // selected.
        val contained = selection.value?.map { it.getID() }?.contains(recordID) ?: false
        val selection = ArrayList(selection.value ?: listOf())
        if(contained) {
            // Removes the instance held in the current selection, not newSelection. For example,
            // with [A(1), B(2)], toggling B'(2) leaves [A].
            this.selection.value?.first { it.getID() == recordID }?.apply {
                selection.remove(this)
            }
        } else {
            selection.add(newSelection)
        }
        this.selection.postValue(selection)
    }

    /**
     * Only the first call posts, and it posts even null. Later calls are ignored until inited is
     * reset.
     */
    fun updateSelection(data: List<T>?) {
        if(!inited) {
            this.selection.postValue(data)
            inited = true
        }
    }
}
