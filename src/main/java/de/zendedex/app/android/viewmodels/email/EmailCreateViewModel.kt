/*
 * Holds the state of a mail being composed in separate LiveData fields. These are filled from
 * addresses, estates, a stored original mail or a draft, and turned into an EmailMessageCompose
 * for sending or saving. compose needs a selected account; without one, send returns an error
 * result and saveDraft does nothing. The account list is read from the email repository's database
 * on each access, and selectAccount fetches login data first when that list is empty.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailMessageCompose
import de.zendedex.app.base.database.model.email.EmailReply
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.observeOnceNonNull
import java.util.UUID

/**
 * The mail being written: sender, receivers, links, template, signature, photos and the mail it
 * answers; sends it through the backend.
 */
class EmailCreateViewModel(application: Application) : AndroidViewModel(application) {

    enum class ReplyKind { REPLY, REPLY_ALL, EXPOSE, FORWARD }

    private val app = application.getOnOfficeApplication()
    val repository = app.emailRepository

    var initialized = false
    /**
     * A fresh random id for each view model. takeDraft replaces it with the draft's own id, so
     * later saves and sends carry that id.
     */
    var draftId: String = UUID.randomUUID().toString()

    val accounts: List<EmailAccount> get() = repository.database.getAccounts()
    val account = MutableLiveData<EmailAccount?>()
    val receivers = MutableLiveData<List<String>>(emptyList())
    val copyReceivers = MutableLiveData<List<String>>(emptyList())
    val blindCopyReceivers = MutableLiveData<List<String>>(emptyList())
    val addresses = MutableLiveData<List<Address>>(emptyList())
    val estates = MutableLiveData<List<Estate>>(emptyList())
    val template = MutableLiveData<EmailTemplateResponse?>()
    val photos = MutableLiveData<List<LocalPhoto>>(emptyList())
    val signatureId = MutableLiveData<String>()
    val subject = MutableLiveData<String?>()
    val body = MutableLiveData<String?>()
    val quotedMail = MutableLiveData<String?>()
    /**
     * Ids of attachments already stored online. An empty list is sent as null.
     */
    var onlineAttachmentIds: List<String> = emptyList()

    /**
     * Set by loadOriginal. Both go into the composed mail as the answered mail and its account
     * identity.
     */
    private var reply: EmailReply? = null
    private var originalIdentity: String? = null

    fun selectAccount(email: String?) {
        // When no account is stored yet, login data is fetched and the selection is retried once
        // accounts appear. If they stay empty, nothing is selected.
        val all = accounts
        // Only the mail screens store the accounts: before they were opened, they are read as there.
        if (all.isEmpty()) return repository.fetchImapLoginData(false).observeOnceNonNull { if (accounts.isNotEmpty()) selectAccount(email) }
        // Picks the account whose email or identity equals the given value. If none matches, the
        // current choice stays; if there is none either, the first account is used.
        account.value = all.firstOrNull { it.email == email || it.identity == email } ?: account.value ?: all.firstOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadSignature(): LiveData<Repository.Result<*>> = repository.loadSignatures() as LiveData<Repository.Result<*>>

    fun loadAddresses(ids: List<Int>) {
        if (ids.isEmpty()) return
        val general = app.generalRepository
        // The observeForever below makes the mediator active, which is what lets its source
        // callback run.
        val result = MediatorLiveData<Any?>()
        result.addSource(general.loadContacts(ids)) {
            // Contacts are read from the repository's map after the load. Ids without an entry
            // there are dropped.
            val found = ids.mapNotNull { id -> general.contactDetailMap[id]?.value }
            // New addresses are appended after the existing ones and duplicate ids removed,
            // keeping the earlier entry. Their non-blank emails join the receivers the same way.
            addresses.value = (addresses.value.orEmpty() + found).distinctBy { it.id }
            val mails = found.mapNotNull { it.email?.takeIf { mail -> mail.isNotBlank() } }
            receivers.value = (receivers.value.orEmpty() + mails).distinct()
        }
        result.observeForever(object : androidx.lifecycle.Observer<Any?> {
            override fun onChanged(value: Any?) {
                result.removeObserver(this)
            }
        })
    }

    fun loadEstates(ids: List<Int>) {
        if (ids.isEmpty()) return
        val estateRepository = app.estateRepository
        estateRepository.loadEstates(ids).observeOnceNonNull {
            // Estates are merged by id the same way as addresses, once the load reports a result.
            estates.value = (estates.value.orEmpty() + ids.mapNotNull { id -> estateRepository.estateDetailMap[id]?.value })
                .distinctBy { it.id }
        }
    }

    /**
     * Takes receivers, subject and quote from the stored mail this one answers or forwards.
     */
    fun loadOriginal(account: String, folder: String, messageId: String, kind: ReplyKind, subject: String?, recipient: String?) {
        repository.getMail(EmailRepository.EmailKey(account, folder, messageId)).observeOnceNonNull { mail ->
            if (mail == null) return@observeOnceNonNull
            // The answered mail's account identity, or its account string when the repository has
            // no such account.
            originalIdentity = repository.getAccount(mail.account)?.identity ?: mail.account
            this.subject.value = subject
            when (kind) {
                // For reply and expose, the given recipient wins over the original sender.
                ReplyKind.REPLY -> receivers.value = listOfNotNull(recipient ?: mail.from.mailbox)
                ReplyKind.REPLY_ALL -> {
                    // Reply-all takes the original To list plus the sender, minus the own account
                    // and repeats. To [A, own] with sender B gives [A, B]. CC keeps everything but
                    // the own account.
                    val others = (mail.to.map { it.mailbox } + listOfNotNull(recipient ?: mail.from.mailbox))
                        .filterNotNull().filter { it != mail.account }.distinct()
                    receivers.value = others
                    copyReceivers.value = mail.cc.orEmpty().mapNotNull { it.mailbox }.filter { it != mail.account }
                }
                ReplyKind.EXPOSE -> receivers.value = listOfNotNull(recipient ?: mail.from.mailbox)
                // A forward starts with no receivers. The subject is still taken from the
                // argument.
                ReplyKind.FORWARD -> receivers.value = emptyList()
            }
            val isForward = kind == ReplyKind.FORWARD
            val quote = quote(mail)
            quotedMail.value = quote
            // Attachment titles are listed only for a forward. The quote is both shown in
            // quotedMail and stored as the reply string.
            reply = EmailReply(
                isReply = !isForward,
                isForward = isForward,
                messageId = mail.messageId,
                uid = mail.id,
                folder = mail.folder,
                replyString = quote,
                attachmentTitles = if (isForward) mail.attachments.mapNotNull { it.name } else null
            )
        }
    }

    private fun quote(mail: Email): String {
        // The sender appears as the name followed by the mailbox in escaped angle brackets for the
        // HTML quote, or as the bare mailbox, or as nothing.
        val from = mail.from.name?.let { "$it &lt;${mail.from.mailbox}&gt;" } ?: mail.from.mailbox ?: ""
        val text = mail.htmlBody ?: mail.previewBody ?: ""
        // The quote opens with two line breaks, then the sender and a day.month.year hours:minutes
        // date, then the original HTML or preview text in a blockquote.
        return "<br><br>$from, ${mail.date.toString("dd.MM.yyyy HH:mm")}:<br><blockquote>$text</blockquote>"
    }

    fun setFilledSurvey(pdfId: String?) {
        onlineAttachmentIds = listOfNotNull(pdfId)
    }

    fun hasReceivers(): Boolean = receivers.value.orEmpty().isNotEmpty() ||
        copyReceivers.value.orEmpty().isNotEmpty() || blindCopyReceivers.value.orEmpty().isNotEmpty()

    private fun compose(): EmailMessageCompose? {
        val sender = account.value ?: return null
        // Empty template ids, empty or "null" signature ids and an empty online attachment list
        // become null. Photos are set on the object after construction.
        return EmailMessageCompose(
            id = draftId,
            emailIdentity = sender.identity ?: sender.email,
            subject = subject.value,
            body = body.value,
            templateId = template.value?.id?.takeIf { it.isNotEmpty() },
            toReceiver = receivers.value,
            copyReceiver = copyReceivers.value,
            blindCopyReceiver = blindCopyReceivers.value,
            pdfExposeIdentifiers = null,
            pdfLetterIds = null,
            pdfFormIds = null,
            webExposeIds = null,
            estateIds = estates.value?.map { it.id.toString() },
            timestamp = System.currentTimeMillis(),
            onlineAttachmentIds = onlineAttachmentIds.ifEmpty { null },
            signatureId = signatureId.value?.takeIf { it.isNotEmpty() && it != "null" },
            hasPdfTemplates = false,
            originalEmailIdentity = originalIdentity,
            emailReply = reply
        ).also { it.photos = photos.value }
    }

    /**
     * Uploads the photos and sends the mail; on an error the photos come back with their upload
     * state.
     */
    fun send(): LiveData<Repository.Result<List<LocalPhoto>>> {
        val mail = compose() ?: return MutableLiveData(
            Repository.Result(Repository.Status.createError(EmailRepository.NoServiceAvailableError()), null)
        )
        return repository.sendMail(mail)
    }

    fun takeDraft(draft: EmailMessageCompose) {
        draftId = draft.id
        // selectAccount may finish later when no accounts are stored yet. The other fields are set
        // at once, and the signature only when the draft has one.
        selectAccount(draft.emailIdentity)
        subject.value = draft.subject
        body.value = draft.body
        receivers.value = draft.toReceiver.orEmpty()
        copyReceivers.value = draft.copyReceiver.orEmpty()
        blindCopyReceivers.value = draft.blindCopyReceiver.orEmpty()
        photos.value = draft.photos.orEmpty()
        onlineAttachmentIds = draft.onlineAttachmentIds.orEmpty()
        draft.signatureId?.let { signatureId.value = it }
    }

    fun saveDraft() {
        compose()?.let { repository.saveDraft(it) }
    }
}
