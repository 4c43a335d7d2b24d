/*
 * Exposes one estate by id through a mediator that follows the estate repository's LiveData for
 * that estate, and asks the repository to reload it on load.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.repository.Repository

/**
 * One estate with its kind and title picture.
 */
class EstateViewModel(application: Application) : SimpleViewModel<Int, Estate>(application) {

    private val repository = application.getOnOfficeApplication().estateRepository
    private val estate = MediatorLiveData<Estate?>()

    override val data: LiveData<Estate?> = estate

    override fun init(id: Int) {
        super.init(id)
        // super.init runs first so that the base class holds the id before load uses it; every
        // update from the repository's estate LiveData is copied straight into data.
        estate.addSource(repository.getEstate(id)) { estate.value = it }
    }

    override fun load(): LiveData<Repository.Result<*>> = repository.loadEstates(listOfNotNull(id))
}
