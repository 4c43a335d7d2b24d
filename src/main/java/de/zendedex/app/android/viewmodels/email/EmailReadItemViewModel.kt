/*
 * Ties one mail, addressed by account, folder and mail id, to the repository calls the reader
 * needs. init() must run first: it sets the lateinit key and builds the mail and assignments
 * LiveData that every other method reads. Actions that need the Email object go through withMail.
 * withMail runs the action at once on a loaded mail, or waits for the first mail emission. Each
 * action exposes a MediatorLiveData that forwards the repository result.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.observeOnceNonNull

/**
 * One mail in the reader: its contents, its links to addresses and estates, and its read state.
 */
class EmailReadItemViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application.getOnOfficeApplication()
    private val repository = app.emailRepository
    private lateinit var key: EmailRepository.EmailKey

    lateinit var mail: LiveData<Email?>
        private set
    lateinit var assignments: LiveData<EmailRepository.EmailAssignments?>
        private set

    /**
     * Plain UI state kept across configuration changes; nothing in this class reads these flags.
     */
    var isExpanded: Boolean = false
    var isMailReceipentsExpanded: Boolean = false
    var isMarked: Boolean = false

    fun init(account: String, folderId: String, mailId: String) {
        key = EmailRepository.EmailKey(account, folderId, mailId)
        mail = repository.getMail(key)
        // An identity map, giving a derived LiveData that only follows the source while it is
        // observed.
        assignments = repository.getAssignments(key).map { links -> links }
    }

    /**
     * Loads the mail from its server; without force only when no contents are stored yet.
     */
    fun loadMail(force: Boolean): LiveData<Repository.Result<Boolean>> {
        val stored = mail.value
        // A stored htmlBody counts as loaded contents, and then a finished success from the
        // database is returned without a request. When mail has no value yet, the mail is loaded
        // even without force.
        if (!force && stored?.htmlBody != null) {
            return MutableLiveData(Repository.Result(Repository.Status.createSuccess(Repository.Source.DB), true))
        }
        return repository.loadMail(key)
    }

    /**
     * Loads the links of the mail once its message id is known.
     */
    fun loadAssignments(): LiveData<Repository.Result<Boolean>> {
        val result = MediatorLiveData<Repository.Result<Boolean>>()
        // A mediator source only delivers while the result is observed; if the mail is not there
        // yet, the source is added once it arrives.
        withMail { email -> result.addSource(repository.loadAssignments(key, email)) { result.value = it } }
        return result
    }

    fun markAsRead(): LiveData<Repository.Result<*>?> {
        val result = MediatorLiveData<Repository.Result<*>?>()
        withMail { email -> result.addSource(repository.markAsRead(listOf(email), key.account, key.folder)) { result.value = it } }
        return result
    }

    fun assignAddressAndEstate(addresses: List<Address>?, estates: List<Estate>?): LiveData<Repository.Result<*>> {
        val result = MediatorLiveData<Repository.Result<*>>()
        withMail { email ->
            result.addSource(repository.assignAddressAndEstate(key, email, addresses, estates)) { result.value = it }
        }
        return result
    }

    fun loadEstateImage(estate: Estate): LiveData<String?> {
        val estateRepository = app.estateRepository
        val url = MutableLiveData<String?>()
        // A cached entry, even a null URL, is delivered at once. Otherwise the missing estate
        // infos are requested and the cache is read again in the callback, using postValue, which
        // may be called from any thread.
        if (estateRepository.estateImageCache.containsKey(estate.id)) {
            url.value = estateRepository.estateImageCache[estate.id]
        } else {
            estateRepository.loadMissingEstateInfos(listOf(estate.id), false) {
                url.postValue(estateRepository.estateImageCache[estate.id])
            }
        }
        return url
    }

    private fun withMail(action: (Email) -> Unit) {
        val current = mail.value
        if (current != null) {
            action(current)
        } else {
            // Waits for the first emitted mail; a null email skips the action.
            mail.observeOnceNonNull { email -> if (email != null) action(email) }
        }
    }
}
