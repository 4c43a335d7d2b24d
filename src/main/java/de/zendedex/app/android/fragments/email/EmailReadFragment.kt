/*
 * Shows emails one per page in a swipeable pager and runs actions on whichever mail is on the
 * current page: trash, reply and related choices, move, create event or task, and toggle read. The
 * pager's id list comes from the "extra.from.search" argument or, when that is empty, from
 * viewmodel.loadEmailIds(), and setupAdapter stores it in mailList and hands it to the adapter.
 * Every action finds its mail through mailList, viewPager.currentItem and viewmodel.getMail, so
 * nothing happens until the id list is set and that mail's LiveData has a value. Backend calls
 * show a full-screen progress overlay that is hidden when the returned LiveData emits, and
 * toggleRead and deleteMail ask for confirmation first and then call themselves again with force
 * set to true.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.adapters.email.EmailReadFragmentAdapter
import de.zendedex.app.android.databinding.FragmentEmailReadBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.CreateAddressFragment
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment
import de.zendedex.app.android.fragments.task.CreateTaskFragment
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.tools.TaggedBottomSheetMenuItem
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showFolderSelection
import de.zendedex.app.android.tools.showSelectionMenu
import de.zendedex.app.android.tools.showSimpleActionSelection
import de.zendedex.app.android.tools.showYesCancelDialog
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.equalsIgnoreOrder
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.showSuccessToastMessage
import org.jsoup.Jsoup

class EmailReadFragment : BaseFragment<FragmentEmailReadBinding>(FragmentEmailReadBinding::inflate) {

    override val titleId: Int = R.string.email_title

    private lateinit var viewmodel: EmailReadViewModel
    private lateinit var adapter: EmailReadFragmentAdapter

    private var currentMailId: String = ""
    /**
     * Ids in pager order, so a pager position is an index into this list; while it is empty,
     * getCurrentMail returns null and every action returns without doing anything.
     */
    private var mailList: List<String> = emptyList()
    /**
     * LiveData that mailChangedObserver is attached to; registerListenerAt clears it before adding
     * one entry, so it holds at most one entry after each page change.
     */
    private val observedLiveData = ArrayList<LiveData<Email?>>()

    /**
     * Going up returns to the mail list for the same account and folder this fragment was opened
     * with.
     */
    override fun navigationParent(): Fragment {
        return EmailListFragment.newInstance(getAccountArgument(), getFolderIdArgument())
    }

    override var hasDrawer: Boolean = false

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the instance and its cached LiveData survive configuration
        // changes for as long as the fragment does.
        viewmodel = ViewModelProvider(this).get(EmailReadViewModel::class.java)
        currentMailId = getMailIdArgument()
        // Runs before portalTemplates, loadEmailIds and getMail are used below, so the viewmodel
        // already knows the account and folder when they are requested.
        viewmodel.init(getAccountArgument(), getFolderIdArgument())
        // The portal templates are loaded and kept current from the start, so the first tap on
        // "send standard" lists them.
        viewmodel.portalTemplates.observe(viewLifecycleOwner) { }
        adapter = EmailReadFragmentAdapter(getAccountArgument(), getFolderIdArgument(), this)

        // The pager does not save or restore its own state, so after recreation the shown page
        // comes from the arguments again through setupAdapter.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = adapter

        // On each page change, the mail observer is moved to the LiveData of the mail now shown.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.d("EmailReadFragment", "page selected: $position")
                registerListenerAt(position)
            }
        })

        // An empty id array means the fragment was not opened from search, so the ids are loaded.
        // A new emission rebuilds the adapter only if it holds a different set of ids: for
        // example, [a, b] followed by [b, a] is skipped, while [a, b] followed by [a, b, c] is
        // applied.
        if (getMailIds().isEmpty()) {
            viewmodel.loadEmailIds().observe(this) { ids ->
                if (!ids.equalsIgnoreOrder(mailList)) {
                    setupAdapter(ids)
                }
            }
        } else {
            setupAdapter(getMailIds())
        }

        setupButtons()
    }

    /**
     * The requested mail's position is looked up before the adapter changes. An index of -1 (not
     * found) or 0 (already the first page) skips the jump, so the pager stays on its current item.
     */
    private fun setupAdapter(mailIds: List<String>) {
        val index = mailIds.indexOfFirst { it == getMailIdArgument() }
        // mailList is set before the adapter is updated and the page is changed, so page-change
        // callbacks fired by these calls resolve positions against the new list.
        this.mailList = mailIds
        adapter.updateData(mailIds)
        if (index > 0) {
            // Jumps without animation. For example, ids [x, y, z] with the requested id y give
            // index 1, which opens straight on the second page.
            binding.viewPager.setCurrentItem(index, false)
        }
    }

    private fun setupButtons() {
        binding.btnTrash.setOnClickListener {
            deleteMail()
        }

        binding.btnReply.setOnClickListener {
            replyToMail()
        }

        binding.btnFolder.setOnClickListener {
            moveMail()
        }

        binding.btnCompose.setOnClickListener {
            showMoreMenu()
        }
    }

    /**
     * Each bottom-sheet item carries a lambda as its tag, and onSelected simply invokes it. "New
     * email" is always offered, while the event, task and read-toggle items are only added when
     * the current mail is loaded.
     */
    private fun showMoreMenu() {
        val menuItems = ArrayList<TaggedBottomSheetMenuItem<() -> Unit>>()

        menuItems.add(TaggedBottomSheetMenuItem(
            requireContext(),
            0,
            getString(R.string.email_create_title),
            R.drawable.ic_email_white_18dp,
            {
                goTo(
                    EmailCreateFragment.newInstance(getAccountArgument())
                )
            }
        ))

        val currentMail = getCurrentMail()
        if (currentMail != null) {
            // Assignments are cached per EmailKey in the viewmodel. If they are not loaded yet,
            // both ids stay null. Only the first assigned estate is passed on, but all assigned
            // addresses are.
            val assignments = viewmodel.assignments[getEmailKey(currentMail.id)]?.value
            var estateId: Int? = null
            var addressIds: List<Int>? = null
            if (assignments != null) {
                estateId = assignments.estates?.firstOrNull()?.id
                addressIds = assignments.addresses?.map { it.id }
            }

            val messageId = currentMail.messageId
            val subject = currentMail.subject
            val body = currentMail.htmlBody ?: ""
            val htmlStrippedBody = Jsoup.parse(body).apply {
                select("br").append("\\n")
            }.text()
            val strippedBody = htmlStrippedBody.replace("\\n", "\n")

            // Only attachments whose MIME type isFileEvent accepts decide how "create event"
            // behaves.
            val attachments = currentMail.attachments.filter {
                EmailAttachmentFragment.isFileEvent(it.mimeType)
            }

            menuItems.add(TaggedBottomSheetMenuItem(
                requireContext(),
                1,
                getString(R.string.action_create_event),
                R.drawable.ic_event_white,
                {
                    // Without such attachments, an empty appointment is opened, prefilled with the
                    // assigned addresses and at most one estate. With attachments, a second menu
                    // lets the user pick one, which opens in EmailAttachmentFragment with the same
                    // ids.
                    if (attachments.isEmpty()) {
                        val estateIds = estateId?.let { listOf(it) } ?: emptyList()
                        goTo(
                            CreateAppointmentFragment.newInstance(addressIds ?: emptyList(), estateIds)
                        )
                    } else {
                        activity?.supportFragmentManager?.apply {
                            val items = ArrayList<TaggedBottomSheetMenuItem<() -> Unit>>()
                            attachments.forEachIndexed { index, attachment ->
                                val title = attachment.name ?: getString(R.string.empty)
                                items.add(TaggedBottomSheetMenuItem(
                                    requireContext(),
                                    index,
                                    title,
                                    R.drawable.ic_event_white,
                                    {
                                        val estateIds = estateId?.let { listOf(it) } ?: emptyList()
                                        val addresses = addressIds ?: emptyList()
                                        goTo(
                                            EmailAttachmentFragment.newInstance(
                                                getAccountArgument(),
                                                getFolderIdArgument(),
                                                currentMail.id,
                                                title,
                                                attachment.uuid,
                                                attachment.mimeType ?: "",
                                                true,
                                                estateIds,
                                                addresses
                                            )
                                        )
                                    }
                                ))
                            }

                            showSelectionMenu(fragmentManager = this, title = "", items = items, onSelected = {
                                it()
                            })
                        }
                    }
                }
            ))

            // The task is prefilled with the mail's messageId, its subject and the plain-text body
            // derived above.
            menuItems.add(TaggedBottomSheetMenuItem(
                requireContext(),
                2,
                getString(R.string.action_create_task),
                R.drawable.ic_task_white_12dp,
                {
                    goTo(
                        CreateTaskFragment.newInstance(
                            estateId,
                            addressIds,
                            messageId,
                            subject,
                            strippedBody
                        )
                    )
                }
            ))

            // The icon and label show the opposite of the current state: a read mail offers "mark
            // unread", and an unread mail offers "mark read".
            val toggleImage = if (currentMail.read) R.drawable.ic_email_mark_unread_white_18dp else R.drawable.ic_email_mark_read_white_18dp
            val toggleLabel = if (currentMail.read) getString(R.string.email_mark_unread) else getString(R.string.email_mark_read)
            // The tag is the current list size, which is 3 here because the compose, event and
            // task items were added before it.
            menuItems.add(TaggedBottomSheetMenuItem(
                requireContext(),
                menuItems.size,
                toggleLabel,
                toggleImage,
                {
                    toggleRead()
                }
            ))
        }

        activity?.supportFragmentManager?.apply {
            showSelectionMenu(fragmentManager = this, title = "", items = menuItems, onSelected = {
                it()
            })
        }
    }

    /**
     * Works in two phases. Without force, only the confirmation dialog is shown. Confirming logs
     * the analytics event and calls again with force set to true, which re-reads the current mail.
     * The lambda passed to handleBackendError calls without force, so that path goes through the
     * dialog again.
     */
    private fun toggleRead(force: Boolean = false) {
        val email = getCurrentMail() ?: return
        if (!force) {
            showYesCancelDialog(
                activity,
                if (email.read) {
                    getString(R.string.email_mark_unread_confirm)
                } else {
                    getString(R.string.email_mark_read_confirm)
                }
            ) {
                if (email.read) {
                    FirebaseAnalyticsLogger.logEvent(context, "mark_email_unread")
                } else {
                    FirebaseAnalyticsLogger.logEvent(context, "mark_email_read")
                }
                toggleRead(true)
            }
            return
        }
        // The overlay stays visible until the toggle request's LiveData emits.
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE

        viewmodel.toggleRead(email).observe(this) { response ->
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            handleBackendError(response.status) {
                toggleRead()
            }
        }
    }

    /**
     * Does nothing unless a mail is loaded, the activity exists and is not finishing, and the
     * fragment is added. The lambda passed to handleBackendError passes force set to true, so that
     * path deletes without asking a second time. After a successful delete, the screen returns to
     * the list.
     */
    private fun deleteMail(force: Boolean = false) {
        val email = getCurrentMail()
        val context = activity

        if (email != null && context != null && !context.isFinishing && isAdded) {
            if (!force) {
                showYesCancelDialog(context, getString(R.string.email_trash_email_confirm)) {
                    deleteMail(true)
                }
                return
            }
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
            viewmodel.delete(email).observe(this) { resource ->
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                handleBackendError(resource.status) {
                    deleteMail(true)
                }
                if (resource.status.isSuccess()) {
                    goToOverview()
                }
            }
        }
    }

    /**
     * Returns early when the activity is finishing. A null activity is passed over by the safe
     * call on the cast.
     */
    private fun goToOverview() {
        if (activity != null && activity!!.isFinishing) {
            return
        }

        (activity as BaseActivity<*>?)?.goBack()
    }

    /**
     * Does nothing until the assignments for the current mail are loaded. It builds a list of key
     * and label pairs, and the chosen key is handled by handleReplyAction.
     */
    private fun replyToMail() {
        val email = getCurrentMail() ?: return
        viewmodel.assignments[getEmailKey(email.id)]?.value?.let { assignments ->
            val imapAccount = email.folder
            val messageId = email.id
            val choices = ArrayList<Pair<String, String>>()

            choices.add(Pair("reply", getString(R.string.email_reply)))
            // Reply-all is offered when there is any cc, when there is more than one To recipient,
            // or when the first To mailbox differs from the mail's account. A mail sent only to
            // the account's own mailbox, with no cc, gets no reply-all.
            if ((!email.cc.isNullOrEmpty() || email.to.size > 1 || email.to.firstOrNull()?.mailbox != email.account)) {
                choices.add(Pair("reply_all", getString(R.string.email_reply_all)))
            }
            // The expose and standard-reply options exist only when at least one estate is
            // assigned to the mail.
            if (!assignments.estates.isNullOrEmpty()) {
                choices.add(Pair("send.expose", getString(R.string.email_send_expose)))
                choices.add(Pair("send.standard", getString(R.string.email_send_standard)))
            }
            choices.add(Pair("forward", getString(R.string.email_forward)))

            // Reply and reply-all address the sender and add the reply prefix to the subject.
            // Expose passes a null subject. Forward and the standard reply delegate to their own
            // methods, which read the current mail and its assignments again.
            val handleReplyAction: (String) -> Unit = { action ->
                val addressIds = assignments.addresses
                val estateIds = assignments.estates
                val recipient = email.from.mailbox
                val replySubject = getString(R.string.email_reply_prefix) + ": " + email.subject
                when (action) {
                    "reply" ->
                        goTo(EmailCreateFragment.newInstance(getAccountArgument(), messageId, imapAccount, replySubject, addressIds, estateIds, EmailCreateFragment.Companion.Action.REPLY, recipient))
                    "reply_all" ->
                        goTo(EmailCreateFragment.newInstance(getAccountArgument(), messageId, imapAccount, replySubject, addressIds, estateIds, EmailCreateFragment.Companion.Action.REPLY_ALL, recipient))
                    "forward" ->
                        forwardMail()
                    "send.expose" ->
                        goTo(EmailCreateFragment.newInstance(getAccountArgument(), messageId, imapAccount, null, addressIds, estateIds, EmailCreateFragment.Companion.Action.EXPOSE))
                    "send.standard" -> {
                        sendStandard()
                    }
                }
            }

            if (choices.size == 1) {
                handleReplyAction(choices.first().first)
            } else {
                showSimpleActionSelection(
                    activity = activity as BaseActivity<*>,
                    title = getString(R.string.email_actions),
                    actions = choices,
                    onResult = { action ->
                        handleReplyAction(action)
                    }
                )
            }
        }
    }

    /**
     * When the mail has no address list, the user is offered to create an address from the sender
     * or to pick one through search. Otherwise, a portal template is chosen and sent.
     */
    private fun sendStandard() {
        val email = getCurrentMail() ?: return
        viewmodel.assignments[getEmailKey(email.id)]?.value?.let { assignments ->
            if (assignments.addresses == null) {
                val options = ArrayList<Pair<String, String>>()
                options.add(Pair("address.create", getString(R.string.create_address_create)))
                options.add(Pair("address.add", getString(R.string.create_address_title)))

                showSimpleActionSelection(activity as BaseActivity<*>, getString(R.string.email_select_portal_request_address_create), options) { action ->
                    when {
                        action == "address.create" -> {
                            goTo(CreateAddressFragment.newInstance(email.from))
                        }
                        action == "address.add" -> {
                            startActivity(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, false, assignments.addresses ?: emptyList(), true))
                        }
                    }
                }
            } else {
                // observeOnce takes a single emission. The empty observer in setup keeps
                // portalTemplates loaded so that this emission has a value.
                observeOnce(viewmodel.portalTemplates, viewLifecycleOwner) { templates ->
                    val options = templates?.sortedBy { it.index }
                        ?.map {
                            // Options are sorted by index and labelled with it. For example, index
                            // 2 with mail title A and PDF title B reads "2. A - B", or "2. A"
                            // without a PDF. The template id is passed as a string key and parsed
                            // back with toInt.
                            val label = if (it.pdfId != null) {
                                "${it.index}. ${it.mailTitle} - ${it.pdfTitle}"
                            } else {
                                "${it.index}. ${it.mailTitle}"
                            }
                            Pair(it.id.toString(), label)
                        } ?: emptyList()

                    if (options.isNotEmpty()) {
                        showSimpleActionSelection(activity as BaseActivity<*>, getString(R.string.email_select_portal_request), options) { action ->
                            val id = action.toInt()

                            // Captures the chosen template id and the mail. The success toast
                            // appears only when both the request status and the returned result
                            // report success, and it falls back to a generic message when the
                            // response is null.
                            fun sendStandardMail(addressId: Int, estateId: Int) {
                                FirebaseAnalyticsLogger.logEvent(context, "respond_portal_request")
                                binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
                                viewmodel.replyWithStandard(id, email, addressId, estateId).observe(this) { result ->
                                    binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                                    handleBackendError(result.status)
                                    if (result.status.isSuccess()) {
                                        result.data?.let {
                                            if (it.isSuccess) {
                                                showSuccessToastMessage(requireContext(), it.response ?: getString(R.string.email_send_success))
                                            }
                                        }
                                    }
                                }
                            }

                            // Uses the first assigned estate, or 0 when there is none.
                            val estateId = assignments.estates?.firstOrNull()?.id ?: 0
                            val addressId = assignments.addresses

                            // With more than one address, the user picks the recipient. Otherwise,
                            // the only address is used, or 0 if the list is empty.
                            if ((addressId?.size ?: 0) > 1) {
                                showSimpleActionSelection(activity as BaseActivity<*>,
                                    title = getString(R.string.email_send_portal_request_select_address),
                                    actions = addressId?.map { Pair(it.id.toString(), it.displayName) } ?: emptyList(),
                                    onResult = { selectedId ->
                                        sendStandardMail(selectedId.toInt(), estateId)
                                    }
                                )
                            } else {
                                sendStandardMail(addressId?.firstOrNull()?.id ?: 0, estateId)
                            }

                        }
                    } else {
                        // Shown when there are no templates or the templates value was null.
                        showErrorDialog(getString(R.string.email_portal_requests_empty))
                    }
                }
            }
        }
    }

    /**
     * Opens a folder picker for the current account and folder, then moves the mail to the
     * selected folder. The lambda passed to handleBackendError calls moveMail again, which reopens
     * the picker. After a successful move, the screen returns to the list.
     */
    private fun moveMail() {
        val email = getCurrentMail() ?: return
        (activity as BaseActivity<*>).showFolderSelection(getAccountArgument(), getFolderIdArgument()) { selection ->
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
            viewmodel.move(email, selection.id).observe(this) { response ->
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                handleBackendError(response.status) {
                    moveMail()
                }
                if (response.status.isSuccess()) {
                    goToOverview()
                }
            }
        }
    }

    /**
     * Like reply, this needs the assignments to be loaded, and it passes them on together with the
     * mail id, its folder and the forward-prefixed subject.
     */
    private fun forwardMail() {
        val email = getCurrentMail() ?: return
        val id = email.id
        val folderKey = email.folder
        viewmodel.assignments[getEmailKey(email.id)]?.value?.let {
            val addressIds = it.addresses
            val estateIds = it.estates
            val replySubject = getString(R.string.email_forward_prefix) + ": " + email.subject
            goTo(EmailCreateFragment.newInstance(getAccountArgument(), id, folderKey, replySubject, addressIds, estateIds, EmailCreateFragment.Companion.Action.FORWARD))
        }
    }

    /**
     * Removes the shared observer from the previous page's LiveData before observing the new one,
     * so it never stays attached to every mail visited. A position outside mailList leaves nothing
     * observed.
     */
    private fun registerListenerAt(position: Int) {
        observedLiveData.forEach {
            it.removeObserver(mailChangedObserver)
        }
        observedLiveData.clear()

        val id = mailList.getOrNull(position) ?: return
        val liveData = viewmodel.getMail(id)
        observedLiveData.add(liveData)
        liveData.observe(this@EmailReadFragment, mailChangedObserver)
    }

    /**
     * Kept as a single instance, so registerListenerAt can detach exactly this observer by
     * reference.
     */
    private val mailChangedObserver = Observer<Email?> {
        val id = mailList.getOrNull(binding.viewPager.currentItem)
        if (id != null && it != null && id == it.id) {
            // changes of the displayed mail need no further handling
        }
    }

    /**
     * Returns null when mailList is empty, when the current item is out of range, or when the
     * mail's LiveData holds no value yet.
     */
    private fun getCurrentMail(): Email? {
        return getCurrentMailLiveData()?.value
    }

    private fun getCurrentMailLiveData(): LiveData<Email?>? {
        val id = mailList.getOrNull(binding.viewPager.currentItem) ?: return null
        return viewmodel.getMail(id)
    }

    /**
     * Builds the same account, folder and id triple under which viewmodel.assignments stores each
     * mail's assignments.
     */
    private fun getEmailKey(emailId: String): EmailRepository.EmailKey {
        return EmailRepository.EmailKey(getAccountArgument(), getFolderIdArgument(), emailId)
    }

    private fun getAccountArgument(): String {
        return arguments?.getString("extra.imap.acc") ?: ""
    }

    private fun getFolderIdArgument(): String {
        // Falls back to the "::INBOX::" folder key when no folder argument is set.
        return arguments?.getString("extra.imap.folder.id") ?: "::INBOX::"
    }

    private fun getMailIdArgument(): String {
        return arguments?.getString("extra.email.id") ?: ""
    }

    /**
     * newInstance always stores this array, possibly empty, and setup treats an empty array as
     * "load the ids from the viewmodel".
     */
    private fun getMailIds(): List<String> {
        return arguments?.getStringArray("extra.from.search")?.toList() ?: emptyList()
    }

    companion object {
        /**
         * An empty mailIds list, which is the default, makes the fragment load its page ids
         * itself. A non-empty list fixes the pages to exactly those ids.
         */
        fun newInstance(account: String, folderId: String, emailId: String, mailIds: List<String> = emptyList()): EmailReadFragment {
            Log.d("##", "openEmailRead Fragment $account, $folderId, $emailId, $mailIds")
            return EmailReadFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.imap.acc", account)
                    putString("extra.imap.folder.id", folderId)
                    putString("extra.email.id", emailId)
                    putStringArray("extra.from.search", mailIds.toTypedArray())
                }
            }
        }
    }
}
