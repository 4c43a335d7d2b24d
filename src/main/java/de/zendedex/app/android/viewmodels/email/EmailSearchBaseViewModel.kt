/*
 * Sets the contract shared by the mail list view models. get() is the shown data and load()
 * fetches it and reports a result. lastUpdated() gives the refresh time. dataSizeHint is a count
 * that subclasses set while loading.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.repository.Repository
import org.joda.time.DateTime

/**
 * Base of the mail list view models: data of type G loaded with results of type H.
 */
abstract class EmailSearchBaseViewModel<G, H>(application: Application) : AndroidViewModel(application) {

    /**
     * Shared with subclasses for all their queries and fetches.
     */
    protected val repository: EmailRepository = application.getOnOfficeApplication().emailRepository

    /**
     * How many entries the last load reported, independent of what is shown yet.
     */
    var dataSizeHint: Int = 0

    /**
     * Getter-style access to the same value as the property.
     */
    fun dataSizeHint(): Int = dataSizeHint

    abstract fun get(): LiveData<G>

    abstract fun hasData(): Boolean

    abstract fun lastUpdated(): LiveData<out DateTime?>

    abstract fun load(manual: Boolean): LiveData<Repository.Result<H>>
}
