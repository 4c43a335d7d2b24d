/*
 * Keeps the address form's picked non-text choices in observable state that outlives the screen;
 * salutation, country and language hold one entry, while contact type and origin hold several.
 */
package de.zendedex.app.android.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zendedex.app.base.model.User

/**
 * The choices of the address form that are not plain text (key to label entries).
 */
class CreateAddressViewModel : ViewModel() {
    val supervisor = MutableLiveData<User?>()
    val salutation = MutableLiveData<Map.Entry<String, String>?>()
    val country = MutableLiveData<Map.Entry<String, String>?>()
    val language = MutableLiveData<Map.Entry<String, String>?>()
    val contacttype = MutableLiveData<List<Map.Entry<String, String>>?>()
    val origin = MutableLiveData<List<Map.Entry<String, String>>?>()
}
