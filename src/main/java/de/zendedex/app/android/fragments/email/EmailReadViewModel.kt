/*
 * Holds the account and folder the reader works in and forwards each lookup and action to the
 * email repository together with them. init must be called before the other methods, since every
 * key and call is built from the values it stores. Each action takes a single mail and wraps it in
 * a one-element list for the repository's bulk calls.
 */
package de.zendedex.app.android.fragments.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailPortalTemplate
import de.zendedex.app.base.repository.Repository

/**
 * The mails of one folder that the reader pages through, and the actions on one of them.
 */
class EmailReadViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = application.getOnOfficeApplication().emailRepository
    private var account: String = ""
    private var folderId: String = ""
    /**
     * Cache of mail LiveData by id for the lifetime of the view model; entries are never removed.
     */
    private val mails = HashMap<String, LiveData<Email?>>()

    val assignments: Map<EmailRepository.EmailKey, LiveData<EmailRepository.EmailAssignments>>
        get() = repository.assignments

    /**
     * Lazy, so the templates are requested from the repository only once, on first access.
     */
    val portalTemplates: LiveData<List<EmailPortalTemplate>?> by lazy {
        repository.loadPortalTemplates()
        repository.portalTemplates.map { templates -> templates }
    }

    fun init(account: String, folderId: String) {
        this.account = account
        this.folderId = folderId
    }

    fun loadEmailIds(): LiveData<List<String>> = repository.getEmailIds(EmailRepository.EmailFolderKey(account, folderId))

    /**
     * The same LiveData for the same id, so observers can be removed again.
     */
    fun getMail(id: String): LiveData<Email?> =
        mails.getOrPut(id) { repository.getMail(EmailRepository.EmailKey(account, folderId, id)) }

    /**
     * Decides from the given mail's read flag: a read mail is marked unread, and an unread one is
     * marked read.
     */
    fun toggleRead(email: Email): LiveData<Repository.Result<Boolean>> =
        if (email.read) repository.markAsNotRead(listOf(email), account, folderId)
        else repository.markAsRead(listOf(email), account, folderId)

    fun delete(email: Email): LiveData<Repository.Result<Boolean>> = repository.deleteEmails(listOf(email), account, folderId)

    /**
     * The folderId parameter is the target folder; this.folderId is the folder the mail is moved
     * from.
     */
    fun move(email: Email, folderId: String): LiveData<Repository.Result<Boolean>> =
        repository.moveEmails(listOf(email), account, this.folderId, folderId)

    /**
     * Unlike the other actions, this call passes neither the stored account nor the folder.
     */
    fun replyWithStandard(templateId: Int, email: Email, addressId: Int, estateId: Int): LiveData<Repository.Result<EmailRepository.StandardReplyResult>> =
        repository.replyWithStandard(templateId, email, addressId, estateId)
}
