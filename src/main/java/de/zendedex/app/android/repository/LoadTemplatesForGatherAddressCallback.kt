/*
 * Handles the backend reply for gather-address templates by publishing the templates into the
 * repository's LiveData and signalling completion with a Boolean.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.backend.models.Record

class LoadTemplatesForGatherAddressCallback(
    private val data: MutableLiveData<Boolean>,
    private val repository: EmailRepository
) : BackendCallback<Int, EmailTemplateResponse> {
    override fun onFailure(error: OnOfficeError) {
        data.postValue(false)
    }

    /**
     * Every response, even a null or empty list, posts true; only onFailure posts false. An empty
     * reply leaves gatherAddressTemplates unchanged.
     */
    override fun onResponse(list: List<Record<Int, EmailTemplateResponse>>?) {
        if (!list.isNullOrEmpty()) {
            val templates = list.map {
                it.elements
            }
            // The cast requires gatherAddressTemplates to be a MutableLiveData at runtime.
            data.postValue(true)
            (repository.gatherAddressTemplates as MutableLiveData<List<EmailTemplateResponse>>).postValue(templates)
        } else {
            data.postValue(true)
        }
    }
}
