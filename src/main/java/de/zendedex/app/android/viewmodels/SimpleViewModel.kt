/*
 * Base for detail screens: init stores the record id, and subclasses expose the record through
 * data and fetch it in load.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.zendedex.app.base.repository.Repository

/**
 * One record shown by a detail screen: set its id, then load it into [data].
 */
abstract class SimpleViewModel<U, T>(application: Application) : AndroidViewModel(application) {

    /**
     * Null until init is called. Subclasses can only read it.
     */
    protected var id: U? = null
        private set

    abstract val data: LiveData<T?>

    open fun init(id: U) {
        this.id = id
    }

    abstract fun load(): LiveData<Repository.Result<*>>
}
