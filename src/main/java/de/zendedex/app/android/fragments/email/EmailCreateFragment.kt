/*
 * Composes and sends a mail, prefilled from its arguments: a new mail, a reply, a forward or an
 * exposé, a draft, or a share. All state lives in `EmailCreateViewModel`, so `initFromArguments`
 * runs only once per view model. A template or online attachment that other screens write into
 * this fragment's arguments is taken on every `setup` and then removed. Three child address
 * fragments (to, cc, bcc) stay in sync with the view model's lists in both directions. The
 * rich-text body is copied into the view model as HTML whenever it must survive: before the
 * template screens, on pause, on back and on send.
 */
package de.zendedex.app.android.fragments.email

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.databinding.FragmentEmailCreateBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.EmailSearchAddressFragment
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showSimpleActionSelection
import de.zendedex.app.android.viewmodels.email.EmailCreateViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.showSuccessToastMessage

/**
 * Writes and sends a mail: a new one, an answer, a forward or an exposé, possibly prefilled by
 * other screens. Templates chosen on the template screens come back as argument "extra.template".
 */
class EmailCreateFragment : BaseFragment<FragmentEmailCreateBinding>(FragmentEmailCreateBinding::inflate), BaseActivity.OnBackPressedListener {

    override val titleId: Int = R.string.email_create_title
    override val menuId: Int = R.menu.menu_create
    override var hasDrawer: Boolean = false

    private lateinit var viewModel: EmailCreateViewModel
    private lateinit var receiverFragment: EmailSearchAddressFragment
    private lateinit var copyFragment: EmailSearchAddressFragment
    private lateinit var blindCopyFragment: EmailSearchAddressFragment

    /**
     * Picked files are converted to attachments, and Uris that cannot be read are dropped. The
     * result is appended to the existing files, and the callback is ignored once the fragment is
     * detached.
     */
    private val pickFiles = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val context = context ?: return@registerForActivityResult
        val picked = uris.mapNotNull { PhotoSelectController.getFile(context, it) }
        viewModel.photos.value = viewModel.photos.value.orEmpty() + picked
    }

    /**
     * Replaces the linked addresses with the selection and adds every non-blank e-mail among them
     * as a receiver entry. Addresses without a mail are only linked.
     */
    private val pickAddresses = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val addresses = selection<Address>(result.data)
        viewModel.addresses.value = addresses
        val mails = addresses.mapNotNull { it.email?.takeIf { mail -> mail.isNotBlank() } }
        mails.forEach { receiverFragment.addEntry(EmailSearchAddressFragment.SearchEntry("", it)) }
    }

    /**
     * Replaces the linked estates with the selection; cancelling keeps the old list.
     */
    private val pickEstates = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        viewModel.estates.value = selection<Estate>(result.data)
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[EmailCreateViewModel::class.java]
        // Without this guard, returning from another screen or recreating the view would apply the
        // arguments again and overwrite what the user has written.
        if (!viewModel.initialized) {
            viewModel.initialized = true
            initFromArguments()
        }
        // Runs on every `setup` because the template screens hand their result back through the
        // arguments.
        takeTemplate()
        // The argument is removed once read so the file is added only once, and `distinct` keeps
        // the same id from being counted twice.
        arguments?.getString(EmailAttachmentFoldersFragment.ARG_ATTACHMENT)?.let { id ->
            arguments?.remove(EmailAttachmentFoldersFragment.ARG_ATTACHMENT)
            viewModel.onlineAttachmentIds = (viewModel.onlineAttachmentIds + id).distinct()
        }

        // Each container reuses its existing child fragment after recreation; the initial
        // addresses are used only for a newly created one.
        receiverFragment = addressFragment(R.id.receiver_fragment_container, getString(R.string.mail_receiver), viewModel.receivers.value)
        copyFragment = addressFragment(R.id.copy_fragment_container, getString(R.string.mail_copy_receiver), viewModel.copyReceivers.value)
        blindCopyFragment = addressFragment(R.id.blind_copy_fragment_container, getString(R.string.mail_copy_blind_receiver), viewModel.blindCopyReceivers.value)
        // Child edits flow into the view model as plain address lists.
        receiverFragment.onEntriesChanged = { list -> viewModel.receivers.value = list.map { it.email } }
        copyFragment.onEntriesChanged = { list -> viewModel.copyReceivers.value = list.map { it.email } }
        blindCopyFragment.onEntriesChanged = { list -> viewModel.blindCopyReceivers.value = list.map { it.email } }
        // View model changes flow back only when the lists differ, which prevents an endless loop
        // between the two callbacks.
        viewModel.receivers.observe(viewLifecycleOwner) { list ->
            if (list != receiverFragment.addresses) receiverFragment.setEntries(list.map { EmailSearchAddressFragment.SearchEntry("", it) })
        }
        viewModel.copyReceivers.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) showCopyReceivers()
            if (list != copyFragment.addresses) copyFragment.setEntries(list.map { EmailSearchAddressFragment.SearchEntry("", it) })
        }
        viewModel.blindCopyReceivers.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) showCopyReceivers()
            if (list != blindCopyFragment.addresses) blindCopyFragment.setEntries(list.map { EmailSearchAddressFragment.SearchEntry("", it) })
        }
        // Starting state: both copy rows shown together when either has entries, with the "add
        // receivers" row as their opposite.
        val hasCopies = viewModel.copyReceivers.value.orEmpty().isNotEmpty() || viewModel.blindCopyReceivers.value.orEmpty().isNotEmpty()
        binding.copyFragmentContainer.visibility = if (hasCopies) View.VISIBLE else View.GONE
        binding.blindCopyFragmentContainer.visibility = if (hasCopies) View.VISIBLE else View.GONE
        binding.addReceiversContainer.visibility = if (hasCopies) View.GONE else View.VISIBLE
        binding.addReceiversContainer.setOnClickListener { showCopyReceivers() }

        // The sender cell shows the selected account's address; tapping it offers the other
        // accounts.
        viewModel.account.observe(viewLifecycleOwner) { binding.cellFrom.value = it?.email }
        binding.cellFrom.setOnCellClicked { chooseAccount() }

        // The view model holds the subject; a restored field would overwrite a template's subject.
        binding.cellSubject.isSaveFromParentEnabled = false
        // The subject comes from the view model, and every change goes straight back into it.
        binding.cellSubject.value = viewModel.subject.value
        binding.cellSubject.setOnTextChanged { viewModel.subject.value = it }
        // The body is set only when the editor is empty, so text the editor restored itself is
        // kept. The stored HTML is converted back to styled text.
        if (binding.rtBody.text.isNullOrEmpty() && !viewModel.body.value.isNullOrEmpty()) {
            binding.rtBody.setText(HtmlCompat.fromHtml(viewModel.body.value ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        // The quoted original and its heading are shown only when there is a quote.
        viewModel.quotedMail.observe(viewLifecycleOwner) { quote ->
            binding.tvOriginalMail.visibility = if (quote.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.rtReply.visibility = if (quote.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!quote.isNullOrEmpty()) binding.rtReply.html = quote
        }
        // The quoted mail is displayed but cannot be edited.
        binding.rtReply.setInputEnabled(false)
        viewModel.template.observe(viewLifecycleOwner) { template -> showTemplate(template) }

        binding.cvAddAttachment.setIcon(R.drawable.ic_file_upload)
        binding.cvAddEstate.setIcon(R.drawable.ic_properties)
        binding.cvAddReceiver.setIcon(R.drawable.ic_address_book)
        binding.cvAddTemplate.setIcon(R.drawable.ic_notice)
        // A short tap picks any number of device files of any type.
        binding.cvAddAttachment.setOnIconClicked { _, _ -> pickFiles.launch("*/*") }
        // A long press picks a file of the online storage instead of one on the device.
        binding.cvAddAttachment.setOnLongClickListener { goTo(EmailAttachmentFoldersFragment.newInstance()); true }
        binding.cvAddEstate.setOnIconClicked { _, _ ->
            pickEstates.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ESTATE, true, viewModel.estates.value))
        }
        binding.cvAddReceiver.setOnIconClicked { _, _ ->
            pickAddresses.launch(
                SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, true, viewModel.addresses.value, onlyWithEmail = true)
            )
        }
        // Saves the body as HTML before the template screens take over, so it can be restored when
        // this screen returns.
        binding.cvAddTemplate.setOnIconClicked { _, _ ->
            viewModel.body.value = bodyHtml()
            goTo(EmailTemplateFoldersFragment.newInstance(viewModel.template.value))
        }
        // The badge counts local files plus online attachments: two photos and one online file
        // show 3.
        viewModel.photos.observe(viewLifecycleOwner) { binding.cvAddAttachment.count = it.size + viewModel.onlineAttachmentIds.size }
        viewModel.estates.observe(viewLifecycleOwner) { binding.cvAddEstate.count = it.size }
        viewModel.addresses.observe(viewLifecycleOwner) { binding.cvAddReceiver.count = it.size }

        // Signature handling is set up with the same view model and the view's lifecycle.
        binding.signatureView.setupSignatures(viewModel, viewLifecycleOwner, childFragmentManager)
        setupTextToolbar()
        binding.layoutLoadingFullscreen.progress.visibility = View.GONE
    }

    /**
     * Reuses a child that survived recreation. `commitNow` attaches a new one immediately, so
     * callbacks can be assigned right after.
     */
    private fun addressFragment(containerId: Int, title: String, addresses: List<String>?): EmailSearchAddressFragment {
        val existing = childFragmentManager.findFragmentById(containerId) as? EmailSearchAddressFragment
        if (existing != null) return existing
        val fragment = EmailSearchAddressFragment.newInstance(title, addresses)
        childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
        return fragment
    }

    private fun showCopyReceivers() {
        binding.copyFragmentContainer.visibility = View.VISIBLE
        binding.blindCopyFragmentContainer.visibility = View.VISIBLE
        binding.addReceiversContainer.visibility = View.GONE
    }

    /**
     * Missing arguments are treated as an empty bundle, giving an empty new mail.
     */
    private fun initFromArguments() {
        val arguments = arguments ?: Bundle()
        viewModel.selectAccount(arguments.getString(ARG_ACCOUNT))
        // A blank recipient is ignored.
        arguments.getString(ARG_RECIPIENT)?.takeIf { it.isNotBlank() }?.let { viewModel.receivers.value = listOf(it) }
        // A share (ShareEmailActivity) hands over the intent's own subject and text extras.
        (arguments.getString(ARG_SUBJECT) ?: arguments.getString(Intent.EXTRA_SUBJECT))?.let { viewModel.subject.value = it }
        (arguments.getString(ARG_TEXT) ?: arguments.getCharSequence(Intent.EXTRA_TEXT)?.toString())?.let { viewModel.body.value = it.replace("\n", "<br>") }
        // Its shared files (one or several) become the mail's attachments, as they become a task's files.
        @Suppress("DEPRECATION") val shared = arguments.get(Intent.EXTRA_STREAM).let { it as? ArrayList<*> ?: listOfNotNull(it) }.filterIsInstance<Uri>()
        // Shared images become bitmaps and other files become file attachments, and entries that
        // cannot be read are dropped. Without shared content the attachment list is set to empty.
        viewModel.photos.value = shared.mapNotNull { uri ->
            if (PhotoSelectController.fileIsImageType(requireContext(), uri)) PhotoSelectController.getBitmap(requireContext(), uri)
            else PhotoSelectController.getFile(requireContext(), uri)
        }
        // Missing id arrays load empty lists.
        viewModel.loadAddresses(arguments.getIntArray(ARG_ADDRESS_IDS)?.toList().orEmpty())
        viewModel.loadEstates(arguments.getIntArray(ARG_ESTATE_IDS)?.toList().orEmpty())
        // The action is matched by name, and an unknown or missing name gives null.
        val action = arguments.getString(ARG_ACTION)?.let { name -> Companion.Action.values().firstOrNull { it.name == name } }
        val messageId = arguments.getString(ARG_MESSAGE_ID)
        val folder = arguments.getString(ARG_FOLDER)
        // The original mail is loaded only when action, message id and folder are all present.
        // `valueOf` requires `ReplyKind` to have a constant with the same name as the action,
        // otherwise it throws.
        if (action != null && messageId != null && folder != null) {
            viewModel.loadOriginal(
                arguments.getString(ARG_ACCOUNT) ?: "", folder, messageId,
                EmailCreateViewModel.ReplyKind.valueOf(action.name),
                arguments.getString(ARG_SUBJECT), arguments.getString(ARG_RECIPIENT)
            )
        }
        // The draft is read once. Its subject and body are also written into the fields, because
        // `setup` copies the view model into them only once.
        arguments.getString(ARG_DRAFT)?.let { id ->
            viewModel.repository.getDraft(id).observeOnce(viewLifecycleOwner) { draft ->
                if (draft == null) return@observeOnce
                viewModel.takeDraft(draft.toMessage())
                binding.cellSubject.value = draft.message.subject
                binding.rtBody.setText(HtmlCompat.fromHtml(draft.message.body ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        }
        // `containsKey` is used because `getLong` returns 0 for a missing key. The survey is
        // observed with the fragment's own lifecycle rather than the view's.
        if (arguments.containsKey(ARG_SURVEY)) {
            val surveyId = arguments.getLong(ARG_SURVEY)
            requireContext().getOnOfficeApplication().surveyRepository.getFilledSurvey(surveyId.toInt()).observe(this) { survey ->
                viewModel.setFilledSurvey(survey?.surveyPdfId)
                // Recomputes the badge with the same sum as the photos observer.
                binding.cvAddAttachment.count = viewModel.photos.value.orEmpty().size + viewModel.onlineAttachmentIds.size
            }
        }
    }

    /**
     * A template handed back by the template screens replaces the current one once.
     */
    private fun takeTemplate() {
        val arguments = arguments ?: return
        // Nothing to do unless a template screen has written a result.
        if (!arguments.containsKey(ARG_TEMPLATE)) return
        // API 33 and later use the typed overload; older versions use the deprecated one.
        val template = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(ARG_TEMPLATE, EmailTemplateResponse::class.java)
        } else {
            @Suppress("DEPRECATION") arguments.getParcelable(ARG_TEMPLATE)
        }
        // Removed so the same template is applied only once.
        arguments.remove(ARG_TEMPLATE)
        // A template with an empty id stands for "no template" and clears the selection.
        viewModel.template.value = template?.takeIf { it.id.isNotEmpty() }
        // The template's subject is used only when the mail has no subject yet.
        if (template != null && viewModel.subject.value.isNullOrBlank() && !template.subject.isNullOrBlank()) {
            viewModel.subject.value = template.subject
        }
    }

    private fun showTemplate(template: EmailTemplateResponse?) {
        // The template view shows only when the template has a body. The badge shows 1 with a
        // template and none without.
        binding.rtTemplate.visibility = if (template?.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.cvAddTemplate.count = if (template != null) 1 else null
        // Plain-text templates have their line breaks turned into `<br>` so they display as HTML.
        template?.body?.let { binding.rtTemplate.html = if (template.isHtml) it else it.replace("\n", "<br>") }
    }

    private fun chooseAccount() {
        val accounts = viewModel.accounts
        // With fewer than two accounts there is nothing to choose.
        if (accounts.size < 2) return
        showSimpleActionSelection(activity as BaseActivity<*>, getString(R.string.email_title), accounts.map { Pair(it.email, it.email) }) { email ->
            viewModel.selectAccount(email)
        }
    }

    /**
     * Only bold, italic and underline are offered; the formatting bar appears while the body has
     * focus.
     */
    private fun setupTextToolbar() {
        val toolbar = binding.textEditorToolbar
        toolbar.ivTextColor.visibility = View.GONE
        toolbar.ivTextSize.visibility = View.GONE
        toolbar.ivBulletPoints.visibility = View.GONE
        toolbar.rtToolbar.visibility = View.GONE
        binding.rtBody.setOnFocusChangeListener { _, hasFocus ->
            toolbar.rtToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        toolbar.ivClose.setOnClickListener { toolbar.rtToolbar.visibility = View.GONE }
        toolbar.ivBold.setOnClickListener { applySpan { StyleSpan(Typeface.BOLD) } }
        toolbar.ivItalic.setOnClickListener { applySpan { StyleSpan(Typeface.ITALIC) } }
        toolbar.ivUnderline.setOnClickListener { applySpan { UnderlineSpan() } }
    }

    /**
     * A non-empty selection is required. EXCLUSIVE_INCLUSIVE extends the style to text typed at
     * the end of the range, but not at its start.
     */
    private fun applySpan(span: () -> Any) {
        val text = binding.rtBody.text ?: return
        val start = binding.rtBody.selectionStart
        val end = binding.rtBody.selectionEnd
        if (start < 0 || end <= start) return
        text.setSpan(span(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    /**
     * Converts the styled body to HTML, or gives an empty string when there is no text.
     */
    private fun bodyHtml(): String {
        val text = binding.rtBody.text ?: return ""
        return HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_done) {
            send()
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    /**
     * The subject is taken from the cell, and the body is rebuilt as body HTML followed by the
     * template's HTML. The template is appended only while its view is visible; for example,
     * "<p>Hi</p>" plus a template "<p>Offer</p>" becomes "<p>Hi</p><p>Offer</p>".
     */
    private fun send() {
        viewModel.subject.value = binding.cellSubject.value
        val template = viewModel.template.value?.body?.takeIf { binding.rtTemplate.visibility == View.VISIBLE }?.let { binding.rtTemplate.html }
        viewModel.body.value = bodyHtml() + (template ?: "")
        // Sending stops with an error dialog when no receiver is set.
        if (!viewModel.hasReceivers()) {
            showErrorDialog(getString(R.string.email_no_receivers))
            return
        }
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        viewModel.send().observe(viewLifecycleOwner) { result ->
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            if (result.status.isSuccess) {
                showSuccessToastMessage(requireContext(), getString(R.string.email_send_success))
                goBack()
            } else {
                // On failure the result may carry the attachment list, which then replaces the
                // files in the view model. Retry sends again.
                result.data?.let { viewModel.photos.value = it }
                handleBackendError(this, result.status) { send() }
            }
        }
    }

    /**
     * Returning true makes the activity call `onBackPressed` here. Returning false there lets the
     * normal back navigation continue.
     */
    override fun interceptBackpress(): Boolean = true

    /**
     * Leaving (back or up) with something written and not sent keeps it as a draft.
     */
    override fun onBackPressed(): Boolean {
        viewModel.body.value = bodyHtml()
        // A draft is saved when there are receivers, a subject or body text.
        if (viewModel.hasReceivers() || !viewModel.subject.value.isNullOrBlank() || !binding.rtBody.text.isNullOrBlank()) viewModel.saveDraft()
        return false
    }

    override fun onPause() {
        // After the view is destroyed the body can no longer be read, so the view model keeps its
        // last value.
        if (view != null) viewModel.body.value = bodyHtml()
        super.onPause()
    }

    /**
     * Reads the list under "extra.data", or an empty list when there is no intent or no list.
     */
    @Suppress("DEPRECATION")
    private fun <T : android.os.Parcelable> selection(data: android.content.Intent?): List<T> =
        data?.getParcelableArrayListExtra<T>("extra.data").orEmpty()

    companion object {
        private const val ARG_ACCOUNT = "extra.imap.acc"
        private const val ARG_MESSAGE_ID = "extra.message.id"
        private const val ARG_FOLDER = "extra.imap.folder"
        private const val ARG_SUBJECT = "extra.subject"
        private const val ARG_TEXT = "extra.text"
        private const val ARG_RECIPIENT = "extra.recipient"
        private const val ARG_ADDRESS_IDS = "extra.address.ids"
        private const val ARG_ESTATE_IDS = "extra.estate.ids"
        private const val ARG_ACTION = "extra.action"
        private const val ARG_SURVEY = "extra.filled.survey"
        private const val ARG_TEMPLATE = "extra.template"
        private const val ARG_DRAFT = "extra.draft"

        // The names must match `EmailCreateViewModel.ReplyKind`, because the reply kind is looked
        // up by name.
        enum class Action { REPLY, REPLY_ALL, EXPOSE, FORWARD }

        // An empty bundle still lets the screen read arguments and receive a template or online
        // attachment later.
        fun newInstance(): EmailCreateFragment = EmailCreateFragment().apply { arguments = Bundle() }

        fun newInstanceDraft(draftId: String): EmailCreateFragment = EmailCreateFragment().apply {
            arguments = Bundle().apply { putString(ARG_DRAFT, draftId) }
        }

        fun newInstance(account: String): EmailCreateFragment = EmailCreateFragment().apply {
            arguments = Bundle().apply { putString(ARG_ACCOUNT, account) }
        }

        // The single address id is linked, and the text and subject prefill the mail.
        fun newInstance(link: Int, text: String?, subject: String): EmailCreateFragment = EmailCreateFragment().apply {
            arguments = Bundle().apply {
                putIntArray(ARG_ADDRESS_IDS, intArrayOf(link))
                putString(ARG_TEXT, text)
                putString(ARG_SUBJECT, subject)
            }
        }

        fun newInstance(
            account: String,
            messageId: String,
            folder: String,
            subject: String?,
            addressIds: List<Address>?,
            estateIds: List<Estate>?,
            action: Action,
            recipient: String? = null
        ): EmailCreateFragment = EmailCreateFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCOUNT, account)
                putString(ARG_MESSAGE_ID, messageId)
                putString(ARG_FOLDER, folder)
                putString(ARG_SUBJECT, subject)
                putString(ARG_RECIPIENT, recipient)
                putString(ARG_ACTION, action.name)
                addressIds?.let { putIntArray(ARG_ADDRESS_IDS, it.map { address -> address.id }.toIntArray()) }
                estateIds?.let { putIntArray(ARG_ESTATE_IDS, it.map { estate -> estate.id }.toIntArray()) }
            }
        }

        fun newInstanceMail(mailAddress: String?): EmailCreateFragment = EmailCreateFragment().apply {
            arguments = Bundle().apply { putString(ARG_RECIPIENT, mailAddress) }
        }

        // The ids passed as `appointmentIds` are stored under the estate-id key and loaded as
        // estates.
        fun newInstanceMail(mailAddress: String?, addressId: Int?, appointmentIds: List<Int>?): EmailCreateFragment =
            EmailCreateFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RECIPIENT, mailAddress)
                    addressId?.let { putIntArray(ARG_ADDRESS_IDS, intArrayOf(it)) }
                    appointmentIds?.let { putIntArray(ARG_ESTATE_IDS, it.toIntArray()) }
                }
            }

        // Storing the survey key makes `initFromArguments` load that filled survey as an
        // attachment.
        fun newInstanceMail(mailAddress: String?, addressId: Int?, objectIds: List<Int>?, filledSurveyId: Long): EmailCreateFragment =
            newInstanceMail(mailAddress, addressId, objectIds).apply { arguments?.putLong(ARG_SURVEY, filledSurveyId) }
    }
}
