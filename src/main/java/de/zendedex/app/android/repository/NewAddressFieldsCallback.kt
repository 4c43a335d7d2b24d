/*
 * Builds the field configurations for a new address form from the backend field list. It then
 * requests the selectable values of every select field in one multi-action request, and the value
 * callbacks publish the list. On failure an error toast is shown and an empty list is posted.
 */
package de.zendedex.app.android.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.fragments.FieldConfiguration
import de.zendedex.app.android.task.parseFieldType
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetNewAddressConfigurationFieldValues
import de.zendedex.app.base.backend.MultiActionBackendRequest
import de.zendedex.app.base.backend.MultiBackendCall
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.NewAddressConfigurationFieldResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.database.model.estate.configuration.FieldType
import de.zendedex.app.base.tools.showErrorToastMessage
import kotlin.jvm.internal.Ref

class NewAddressFieldsCallback(private val fieldList: MutableList<FieldConfiguration>, private val context: Context,private val data: MutableLiveData<List<FieldConfiguration>>):
    BackendCallback<String, NewAddressConfigurationFieldResponse> {
    override fun onFailure(error: OnOfficeError) {
        showErrorToastMessage(context, 2131951815)
        // The empty list gives observers a result even when the field request fails.
        data.postValue(emptyList())
    }

    override fun onResponse(list: MutableList<Record<String, NewAddressConfigurationFieldResponse>>?) {
        // A null list adds no fields and leaves fieldList as it was.
        list?.let {
            for (record in it) {
                // These four ids are always typed INT, whatever type the backend reports. Every
                // other id takes its type from parseFieldType.
                val type=when (record.id) {
                    "Mobil1" -> FieldType.INT
                    "Telefax1" -> FieldType.INT
                    "Telefon1" -> FieldType.INT
                    "Plz" -> FieldType.INT
                    else -> parseFieldType(record.elements.fieldtype)
                }

                fieldList.add(FieldConfiguration(name = record.elements.fieldtranslation,
                    fieldId = record.id, value = record.elements.fieldvalue, valueId = record.elements.fieldvalueid,
                    fieldType = type))
            }
        }

        // If no field is a select type, the call list stays empty and the field list is posted
        // directly; otherwise only the value callbacks post the list.
        var callList: ArrayList<MultiBackendCall<*,*>> = ArrayList()
        var requestCounter=Ref.IntRef()
        // select fields need their selectable values loaded separately
        for (configuration in fieldList) {
            if (configuration.fieldType==FieldType.MULTI_SELECT || configuration.fieldType == FieldType.SINGLE_SELECT) {
                // Each callback gets callList while it is still being filled, but the request runs
                // only after this loop, so the list is complete before any callback compares its
                // size. Select fields need a non-null fieldId.
                callList.add(GetNewAddressConfigurationFieldValues(context, configuration.fieldId!!).getMultiBackendCall(
                    NewAddressFieldValuesCallback(requestCounter=requestCounter, configuration = configuration, callList = callList, data = data, fieldList=fieldList)))
            }
        }
        if (callList.isEmpty()) {
            data.postValue(fieldList)
            return
        }
        // All value requests run together, and from here on only the value callbacks post to data.
        var request= MultiActionBackendRequest(callList=callList, context)
        request.execute()
    }
}
