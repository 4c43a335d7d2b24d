/*
 * Handles the reply to the request for one select field's selectable values. All callbacks made
 * for one field list share the counter and the call list, and whichever finishes last, whether it
 * succeeded or failed, posts the shared field list.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.fragments.FieldConfiguration
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.MultiBackendCall
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.FieldValueResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.KeyValue
import kotlin.jvm.internal.Ref

class NewAddressFieldValuesCallback(private val requestCounter: Ref.IntRef,
                                    private val configuration: FieldConfiguration,
                                    private val callList: ArrayList<MultiBackendCall<*, *>>,
                                    private val data: MutableLiveData<List<FieldConfiguration>>,
                                    private val fieldList: MutableList<FieldConfiguration>):
    BackendCallback<String, FieldValueResponse> {
    override fun onFailure(error: OnOfficeError) {
        // A failure still counts as finished, so the list is posted anyway, and this field keeps
        // its previous selectValues.
        requestCounter.element++
        // the field list is published once every value request has finished
        if (requestCounter.element ==callList.size) {
            data.postValue(fieldList)
        }
    }

    override fun onResponse(list: MutableList<Record<String, FieldValueResponse>>?) {
        requestCounter.element++
        configuration.selectValues=list?.map {
            KeyValue(it.id, it.elements.title)
        }
        // For example, with three select fields callList has size 3, so only the third reply to
        // arrive posts the list.
        if (requestCounter.element ==callList.size) {
            data.postValue(fieldList)
        }
    }
}
