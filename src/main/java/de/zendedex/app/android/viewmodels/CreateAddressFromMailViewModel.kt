/*
 * Shows a server-defined address form that the backend fills in from one mail, and submits the
 * entered values as a new address. loadFields asks the backend for the field configurations and
 * publishes them through one shared LiveData. The form stores its input in the inherited value map
 * through putData, and save sends that map. save reads only the values present when it is called,
 * so it has to come after the user's input.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.fragments.FieldConfiguration
import de.zendedex.app.android.repository.NewAddressFieldsCallback
import de.zendedex.app.base.backend.ACTION_CREATE
import de.zendedex.app.base.backend.CreateAddressFromFieldsParameter
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.GetNewAddressConfigurationFields
import de.zendedex.app.base.backend.RESOURCE_TYPE_NEW_ADDRESS
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository

/**
 * The address form the backend derives from a mail (sender, signature), and saving it as a new
 * address.
 */
class CreateAddressFromMailViewModel(application: Application) : FieldConfigurationViewModel(application) {

    /**
     * The same LiveData is returned by every loadFields call, so observers of an earlier call also
     * receive later loads.
     */
    private val fields = MutableLiveData<List<FieldConfiguration>>()

    /**
     * Sends one create action on the new-address resource; records come back with boxed Int ids
     * and string response elements.
     */
    private class CreateAddress(context: Context, private val parameter: CreateAddressFromFieldsParameter) :
        GenericBackendRequest<Int, StringResponse>(Int::class.javaObjectType, StringResponse::class.java, context) {
        override fun getAction(): List<MultiAction> =
            listOf(MultiAction(ACTION_CREATE, "", RESOURCE_TYPE_NEW_ADDRESS, null, 0, parameter))
    }

    private val repository = object : OnOfficeRepository() {}

    fun loadFields(context: Context, account: String?, id: String?, messageId: String?, folder: String?): LiveData<List<FieldConfiguration>> {
        GetNewAddressConfigurationFields(context, account, id, messageId, folder)
            .execute(NewAddressFieldsCallback(mutableListOf(), context, fields))
        return fields
    }

    /**
     * Sends every field that has a value.
     */
    fun save(context: Context): LiveData<Repository.Result<*>?> {
        val data = MutableLiveData<Repository.Result<Boolean>>()
        // Fields whose value is null are left out. For example, {name=Ann, phone=null} sends only
        // the name pair, in the insertion order of the base class map.
        val entries = values.mapNotNull { (id, value) -> value?.let { Pair<String, Any>(id, it) } }
        CreateAddress(context, CreateAddressFromFieldsParameter(entries))
            .execute(repository.DefaultCallback<Int, StringResponse>(data))
        // The Boolean result is handed out under a wildcard type; generic erasure means the cast
        // is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        return data as LiveData<Repository.Result<*>?>
    }
}
