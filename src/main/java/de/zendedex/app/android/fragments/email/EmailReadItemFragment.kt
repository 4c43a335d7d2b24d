/*
 * Shows one email for reading: a header with sender, recipients, date and flags, the attachments,
 * the body, and the links between the mail and addresses, estates and interactions. onCreate
 * creates the view model and gives it the account, folder and mail ids from the arguments. onStart
 * asks the view model to load the mail and its assignments, and onViewCreated observes both
 * results. updateMailUI draws the header and body and marks the mail read once; updateAssignments
 * rebuilds the assignment area and then calls updateMailUI again. The expand and recipient toggles
 * live in the view model, so they survive a rebuilt view, and every link change sends the complete
 * address and estate lists through assignAddressAndEstate.
 */
package de.zendedex.app.android.fragments.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setMargins
import androidx.core.view.setPadding
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.backend.email.EmailMimeType
import de.zendedex.app.android.databinding.FragmentEmailReadItemBinding
import de.zendedex.app.android.databinding.ItemEmailReadHeaderBinding
import de.zendedex.app.android.dialogs.SelectionMenuDialog
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.CreateAddressFromMailFragment
import de.zendedex.app.android.fragments.EstateFragment
import de.zendedex.app.android.fragments.web.AddressWebFragment
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.tools.EmailLinkMovementMethod
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.setEmailPortalRequestColor
import de.zendedex.app.android.tools.showSimpleActionSelection
import de.zendedex.app.android.viewmodels.email.EmailReadItemViewModel
import de.zendedex.app.android.views.EmailInteractionTextView
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.tools.dateTimeToLongString
import de.zendedex.app.base.tools.dp
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.views.AvatarButton
import de.zendedex.app.base.views.list.base.ScrapViewManager
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The binding is inflated by BaseFragment, and view work is done in onViewCreated rather than in
 * the empty setup override.
 */
class EmailReadItemFragment : BaseFragment<FragmentEmailReadItemBinding>(FragmentEmailReadItemBinding::inflate) {

    override val menuId: Int? = null
    override val analyticsScreenName: String = "Email Read"
    override var hasDrawer: Boolean = false
    override val titleId: Int = R.string.title_email_read

    /**
     * Assigned in onCreate, so it must not be read before then.
     */
    private lateinit var viewModel: EmailReadItemViewModel

    /**
     * Assigned in onViewCreated before setupUI runs; onResume comes after onViewCreated, so its
     * updateMailUI call finds it set.
     */
    private lateinit var mailHeaderView: ItemEmailReadHeaderBinding

    /**
     * Lazy, so requireContext is only called on first use in updateAssignments, while the fragment
     * is attached; it supplies the EmailInteractionTextView rows for the interaction list.
     */
    private val scrpManager: ScrapViewManager<EmailInteractionTextView> by lazy {
        ScrapViewManager(requireContext(), EmailInteractionTextView::class.java)
    }

    /**
     * Latest value from viewModel.assignments. Null means nothing has loaded yet, which
     * updateAssignments treats differently from empty lists by hiding all add buttons.
     */
    private var assignments: EmailRepository.EmailAssignments? = null
    /**
     * While false, only the first three address chips are shown; tvShowAll sets it to true and
     * nothing in this class sets it back.
     */
    private var showAllAssignments: Boolean = false
    /**
     * Filled when loadEstateImage emits; updateAssignments loads whatever URL is stored at the
     * moment it runs.
     */
    private var estateURL: String? = null

    /**
     * Raw body last handed to emailContent, so unchanged content is not set again on each render;
     * onViewCreated resets it so a new view gets its body.
     */
    private var currentHtmlBody: String? = null

    override fun setup(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * Read from the arguments on every access; a missing key gives an empty string.
     */
    private val accountArgument: String
        get() = arguments?.getString("extra.imap.acc") ?: ""

    /**
     * A missing folder id falls back to "::INBOX::".
     */
    private val folderIdArgument: String
        get() = arguments?.getString("extra.imap.folder.id") ?: "::INBOX::"

    private val mailIdArgument: String
        get() = arguments?.getString("extra.email.id") ?: ""

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and init receives the same
     * argument values on every onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[EmailReadItemViewModel::class.java]
        viewModel.init(accountArgument, folderIdArgument, mailIdArgument)
    }

    /**
     * Re-renders from the cached LiveData value, so the screen is current even when no new value
     * is emitted on resume.
     */
    override fun onResume() {
        super.onResume()
        updateMailUI(viewModel.mail.value)
    }

    /**
     * Runs on every start, so coming back from SearchActivity or another fragment reloads both the
     * mail and its assignments.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadMail(true)
        viewModel.loadAssignments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupUI, which attaches listeners to header views.
        mailHeaderView = binding.mailHeaderView
        setupUI()
        currentHtmlBody = null

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed.
        viewModel.mail.observe(viewLifecycleOwner) { mail ->
            updateMailUI(mail)
        }

        viewModel.assignments.observe(viewLifecycleOwner) { assignments ->
            this.assignments = assignments
            updateAssignments()
        }
    }

    /**
     * Called from the mail observer, onResume, updateAssignments and onAddressLinked, so it must
     * tolerate repeated calls with the same mail. A null mail shows only the progress bar.
     */
    private fun updateMailUI(mail: Email?) {
        if(mail == null) {
            binding.pbLoadMail.visibility = View.VISIBLE
            binding.emailContent.visibility = View.GONE
        } else {
            Logger.d("EmailReadItemFragment", "updateMailUI()")

            // Update attachments
            binding.emailAttachments.setup(mail.attachments) {
                // Tapping an attachment opens EmailAttachmentFragment. A missing name becomes the
                // localized unknown text and a missing mime type becomes an empty string.
                goTo(EmailAttachmentFragment.newInstance(accountArgument,
                    folderIdArgument,
                    mailIdArgument,
                    it.name ?: getString(R.string.common_unknown),
                    it.uuid,
                    it.mimeType ?: ""))
            }

            // Update header
            mailHeaderView.ivPortalRequests.isVisible = true
            setEmailPortalRequestColor(requireContext(), mailHeaderView.ivPortalRequests, mail.portalResponseType)
            // Copies the visibility set by emailAttachments.setup above, so setup has to run
            // first.
            mailHeaderView.ivAttachment.visibility = binding.emailAttachments.visibility
            mailHeaderView.tvSubject.text = mail.subject
            mailHeaderView.tvDate.text = mail.date.dateTimeToLongString()
            mailHeaderView.tvSenderMail.text = mail.from.mailbox
            mailHeaderView.ivReplied.isVisible = mail.reply
            mailHeaderView.ivForwarded.isVisible = mail.forward
            mailHeaderView.ivFlagged.isVisible = mail.flag
            // The row of reply, forward and flag icons appears only in the collapsed header and
            // only when at least one of them applies.
            mailHeaderView.flagContainer.isVisible = !viewModel.isExpanded && (mail.reply || mail.forward || mail.flag)

            // Update body
            if(mail.htmlBody == null) {
                // The mail is known but its body has not arrived yet, so the spinner stays.
                binding.pbLoadMail.visibility = View.VISIBLE
                binding.emailContent.visibility = View.GONE
            } else {
                binding.pbLoadMail.visibility = View.GONE
                binding.emailContent.visibility = View.VISIBLE
                // The body is set only when it differs from the last one shown and a mime type is
                // known. With a null mime type nothing is set and currentHtmlBody stays unchanged,
                // so a later call tries again.
                if((currentHtmlBody != mail.htmlBody) && (mail.mimeType != null)) {
                    // Process content
                    var body = mail.htmlBody.orEmpty()
                    if(mail.mimeType == EmailMimeType.TEXT_MAIL.value) {
                        body = TextUtils.htmlEncode(body).replaceUrlsWithAnchorTags()
                    }
                    binding.emailContent.setHtmlContent(body)
                    // Stores the raw body, not the escaped one, because the comparison above uses
                    // the raw value.
                    currentHtmlBody = mail.htmlBody
                    Logger.d("EmailReadItemFragment", "set mail body")
                }
            }

            // Marking waits until the body is loaded. An already-read mail just sets isMarked;
            // otherwise isMarked becomes true only when the response reports success, so a failure
            // lets a later call send the request again.
            if (mail.htmlBody != null) {
                if(mail.read) {
                    viewModel.isMarked = true
                } else if(!mail.read && !viewModel.isMarked) {
                    Logger.d("EmailReadItemFragment", "mark as read")
                    viewModel.markAsRead().observeOnce { response ->
                        viewModel.isMarked = response?.status?.isSuccess() == true
                    }
                }
            }
            updateMailRecipientsField(mail)
        }
    }

    private fun updateMailRecipientsField(mail: Email?) {
        // Counts To and CC together. For example, 2 To and 1 CC give 3, so the collapsed list
        // shows the first To address and "+2 …".
        val toCC = mail?.cc.orEmpty().size +
                mail?.to.orEmpty().size

        // In the collapsed header, the recipient rows and the show-more button are hidden whatever
        // the recipient state is.
        if(!viewModel.isExpanded) {
            mailHeaderView.hideCCField()
            mailHeaderView.btnShowMore.isVisible = false
            mailHeaderView.tvTo.isVisible = false
            mailHeaderView.tvReceipentMail.isVisible = false
        }
        else {
            if(viewModel.isMailReceipentsExpanded) {
                // Update Recipients
                mailHeaderView.showCCField(mail)
                mailHeaderView.btnShowMore.text = getString(R.string.mail_hide_receipients)
                // One mailbox per line; a missing mailbox becomes an empty line.
                mailHeaderView.tvReceipentMail.text = mail?.to?.joinToString(",\n") { it.mailbox.orEmpty() }
            } else {
                mailHeaderView.hideCCField()
                mailHeaderView.btnShowMore.text = "+${toCC -1} ${getString(R.string.mail_show_more_receipients)}"
                // Only the first To mailbox is shown; with no To entries the text is null.
                mailHeaderView.tvReceipentMail.text = mail?.to?.firstOrNull()?.mailbox
            }
            // The button is only needed when there is more than one recipient in total.
            mailHeaderView.btnShowMore.isVisible = toCC > 1
            mailHeaderView.tvTo.isVisible = true
            mailHeaderView.tvReceipentMail.isVisible = true
        }
        EmailLinkMovementMethod.setupTextView(mailHeaderView.tvCCMail)
        EmailLinkMovementMethod.setupTextView(mailHeaderView.tvSenderMail)

        // The listener is replaced on each call so that it holds the current mail; it toggles the
        // view model flag and redraws only the recipients.
        mailHeaderView.btnShowMore.setOnClickListener {
            viewModel.isMailReceipentsExpanded = !viewModel.isMailReceipentsExpanded
            updateMailRecipientsField(mail)
        }
    }

    /**
     * Runs once per created view, after mailHeaderView is assigned.
     */
    private fun setupUI() {
        // Setup email content view
        binding.emailContent.configure()

        mailHeaderView.tvShowAll.setOnClickListener {
            showAllAssignments = true
            updateAssignments()
        }

        // Flips the expanded state and redraws assignments and recipients; updateAssignments also
        // ends with updateMailUI, so the flag row follows the new state.
        mailHeaderView.ivExpand.setOnClickListener {
            viewModel.isExpanded = !viewModel.isExpanded
            updateAssignments()
            updateMailRecipientsField(viewModel.mail.value)
        }

        // Does nothing until the mail has loaded. The current estates and assigned address ids go
        // to SearchActivity, and the result comes back through onEstateLinkedLauncher.
        mailHeaderView.btnAddEstate.setOnClickListener {
            viewModel.mail.value?.let {
                val addresses = assignments?.addresses
                val estates = assignments?.estates
                onEstateLinkedLauncher.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ESTATE, false, estates, assignedAddressIds = addresses?.map { it.id }))
            }
        }

        mailHeaderView.btnAddAddress.setOnClickListener {
            showAssignOrCreateAddress(R.string.email_assign_new_address)
        }

        listOf(mailHeaderView.tvEstateName,
                mailHeaderView.tvEstateLocation,
                mailHeaderView.ivEstate).forEach {
                    it.setOnClickListener {
                        // Only the first estate is opened; with no estate the id falls back to 0.
                        val estateId = assignments?.estates?.firstOrNull()?.id ?: 0
                        showAssignmentDetail(false, estateId)
                    }
                }

        mailHeaderView.ivUnlink.setOnClickListener {
            // Removes only the first estate from the list that is sent.
            val estateId = assignments?.estates?.firstOrNull()?.id ?: 0
            unlinkEmailAssignment(false, estateId)
        }


        listOf(mailHeaderView.tvFrom, mailHeaderView.tvTo, mailHeaderView.tvCC).forEach {
            // Lowercases the layout label and adds a colon, e.g. "From" becomes "from:". The texts
            // come fresh from the layout for each new view, so the colon is not doubled.
            it.text = "${it.text.toString().lowercase()}:"
        }

        // CC and recipient texts get their link handling with childFragmentManager, so any
        // fragments it opens belong to this fragment.
        mailHeaderView.tvCCMail.movementMethod = EmailLinkMovementMethod.getInstance(requireActivity(), childFragmentManager)
        mailHeaderView.tvReceipentMail.movementMethod = EmailLinkMovementMethod.getInstance(requireActivity(), childFragmentManager)
    }

    /**
     * isPerson picks the address web page; otherwise the id is opened as an estate.
     */
    private fun showAssignmentDetail(isPerson: Boolean, id: Int) {
        if(isPerson) {
            goTo(AddressWebFragment.newInstance(id))
        } else {
            goTo(EstateFragment.newInstance(id))
        }
    }

    /**
     * Builds the 32dp round "+" chip added after the address chips; 8dp padding on each side
     * leaves a 16dp icon area. Returns null without a context.
     */
    private fun addAddressButton(context: Context?): ImageView? {
        if(context == null) return null
        val addAddressButton = ImageView(context)
        val params = FlexboxLayout.LayoutParams(32.dp(), 32.dp())
        params.setMargins(4.dp())
        addAddressButton.layoutParams = params
        addAddressButton.setPadding(8.dp())
        addAddressButton.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_oval)
        addAddressButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add))
        addAddressButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.om_primary))
        addAddressButton.setOnClickListener {
            showAssignOrCreateAddress(R.string.email_assign_new_address)
        }
        return addAddressButton
    }

    /**
     * Offers two actions matched by key: create an address from the mail, or pick existing ones in
     * SearchActivity. The host activity must be a BaseActivity, or the cast throws.
     */
    private fun showAssignOrCreateAddress(@StringRes titleRes: Int) {
        val actions = arrayListOf(Pair("address.create", getString(R.string.address_create)),
            Pair("address.add", getString(R.string.address_add)))
        showSimpleActionSelection(activity as BaseActivity<*>, getString(titleRes), actions) { action ->
            when (action) {
                "address.create" -> {
                    viewModel.mail.value?.let {
                        goTo(CreateAddressFromMailFragment.newInstance(it))
                    }
                }
                "address.add" -> {
                    // Current addresses are passed along; the result is handled by
                    // onAddressLinkedLauncher.
                    val addresses = assignments?.addresses ?: emptyList()
                    onAddressLinkedLauncher.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, true, addresses, true))
                }
            }
        }
    }

    /**
     * One chip per displayed address. A tap opens SelectionMenuDialog, whose unlink, relink and
     * profile actions all use this address.
     */
    private fun addressButton(context: Context?, address: Address): AvatarButton? {
        if(context == null) return null
        val addressButton = AvatarButton(context)
        addressButton.id = R.id.confirm_address_avatar_button
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(4.dp())
        addressButton.layoutParams = params
        addressButton.setTitle(address.displayName)
        addressButton.setUrl(address.imageUrl)
        addressButton.setOnClickListener { view ->
            SelectionMenuDialog(view).apply {
                emailAddress = address.displayName
                profilePictureUrl = address.imageUrl
                showUnlink = true
                showRelink = true
                offset = 3f
                onUnlink = { unlinkEmailAssignment(true, address.id) }
                onRelink = { relinkAssignment(true) }
                onProfileInfo = { showAssignmentDetail(true, address.id) }
                show()
            }
        }
        return addressButton
    }

    /**
     * Sends both full lists with one entry removed from the chosen list. With addresses [4, 7],
     * unlinking person 7 sends [4] and the estates unchanged; with assignments null both lists are
     * null.
     */
    private fun unlinkEmailAssignment(isPerson : Boolean, id: Int) {
        val addresses = if(isPerson) assignments?.addresses?.filter { it.id != id }
        else assignments?.addresses
        val estates = if(isPerson) assignments?.estates
        else assignments?.estates?.filter { it.id != id }
        viewModel.assignAddressAndEstate(addresses, estates).observe(viewLifecycleOwner) {
            handleBackendError(it.status)
        }
    }

    /**
     * Does nothing before assignments load. A person opens the multi-select address search, and an
     * estate opens the same estate search as btnAddEstate.
     */
    private fun relinkAssignment(isPerson: Boolean) {
        if(assignments == null) return
        if(isPerson) {
            val addresses = assignments?.addresses ?: emptyList()
            onAddressLinkedLauncher.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, true, addresses, true))
        } else {
            viewModel.mail.value?.let {
                val estates = assignments?.estates
                val nToEstates = assignments?.addresses?.map { it.id }
                onEstateLinkedLauncher.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ESTATE, false, estates, assignedAddressIds = nToEstates))
            }
        }
    }

    private val onCreateAddressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }

    /**
     * The launchers are registered as field initializers, so registration happens while the
     * fragment is created, as the Activity Result API requires; results count only with RESULT_OK.
     */
    private val onAddressLinkedLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onAddressLinked(it.data)
            }
        }

    private val onEstateLinkedLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onEstateLinked(it.data)
            }
        }

    /**
     * The selected list in "extra.data" replaces all assigned addresses while the estates stay as
     * they are; API 33 and above use the typed getter. After the response the mail header is
     * redrawn.
     */
    private fun onAddressLinked(data: Intent?) {
        val addresses = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data?.getParcelableArrayListExtra("extra.data", Address::class.java)
        } else {
            @Suppress("DEPRECATION") data?.getParcelableArrayListExtra<Address>("extra.data")
        }
        val estates = assignments?.estates
        viewModel.assignAddressAndEstate(addresses, estates).observe(this) { response ->
            handleBackendError(response.status)
            updateMailUI(viewModel.mail.value)
        }
    }

    /**
     * Works like onAddressLinked, but the returned estates replace the estate list and the
     * addresses are kept.
     */
    private fun onEstateLinked(data: Intent?) {
        val estates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data?.getParcelableArrayListExtra("extra.data", Estate::class.java)
        } else {
            @Suppress("DEPRECATION") data?.getParcelableArrayListExtra<Estate>("extra.data")
        }
        val addresses = assignments?.addresses
        viewModel.assignAddressAndEstate(addresses, estates).observe(this) { response ->
            handleBackendError(response.status)
        }
    }

    /**
     * Rebuilds the whole assignment area from assignments, showAllAssignments and
     * viewModel.isExpanded, so it is safe to call after any of them changes.
     */
    private fun updateAssignments() {
        // Requests the image URL of the first estate; the URL is only stored here and used by the
        // Glide call below on this or a later run.
        assignments?.estates?.firstOrNull()?.let {
            viewModel.loadEstateImage(it).observe(viewLifecycleOwner) { url ->
                estateURL = url
            }
        }

        val estate = assignments?.estates?.firstOrNull()
        val address = assignments?.addresses?.firstOrNull()

        // Clears the chips first so repeated calls do not add duplicates.
        mailHeaderView.llAddress.removeAllViews()

        // Show at most three addresses unless all are requested
        val displayedAddresses = if (showAllAssignments) assignments?.addresses else assignments?.addresses?.take(3)
        // With 5 addresses and showAll off, 3 chips plus the "+" chip are added, and tvShowAll
        // appears because 5 > 3.
        if((displayedAddresses?.size ?: 0) > 0) {
            mailHeaderView.btnAddAddress.isVisible = false
            displayedAddresses?.forEach { displayedAddress ->
                mailHeaderView.llAddress.addView(addressButton(context, displayedAddress))
            }
            mailHeaderView.llAddress.addView(addAddressButton(context))
            mailHeaderView.tvShowAll.isVisible = (assignments?.addresses?.size ?: 0) > 3 && !showAllAssignments
        } else {
            mailHeaderView.btnAddAddress.isVisible = true
        }

        // Set up estate info
        mailHeaderView.tvEstateName.text = "#${estate?.immoNumber}"
        mailHeaderView.tvEstateLocation.text = estate?.displayName
        estateURL?.let {
            // Load new estate image
            Glide.with(requireContext()).load(it).into(mailHeaderView.ivEstate)
        }

        // The container is handed to scrpManager.salvageAll before rows are taken from
        // scrpManager.get, one for each action.
        scrpManager.salvageAll(mailHeaderView.emailInteractionContainer)
        assignments?.actions?.forEach { action ->
            mailHeaderView.emailInteractionContainer.addView(scrpManager.get().apply {
                setInteraction(action)
                // Receives true only for an action equal to the last one in the list.
                showDivider(assignments?.actions?.lastOrNull() == action)
            })
        }


        // These indicators are meant for the collapsed header; the expanded branch hides them
        // again.
        mailHeaderView.ivIndicatorEstate.isVisible = estate != null
        mailHeaderView.ivIndicatorAddress.isVisible = address != null

        if(viewModel.isExpanded) {
            mailHeaderView.expandHelper.isVisible = true
            mailHeaderView.expandedBackground.isVisible = true
            mailHeaderView.tvDate.isVisible = true
            mailHeaderView.ivIndicatorEstate.isVisible = false
            mailHeaderView.ivIndicatorAddress.isVisible = false
            mailHeaderView.emailInteractionContainer.isVisible = assignments?.actions?.isNotEmpty() == true
            mailHeaderView.ivExpand.rotationX = 180f
            if(estate != null) {
                mailHeaderView.ivEstate.isVisible = true
                mailHeaderView.ivUnlink.isVisible = true
                mailHeaderView.tvEstateName.isVisible = true
                mailHeaderView.tvEstateLocation.isVisible = true
                mailHeaderView.btnAddEstate.isVisible = false
            } else {
                mailHeaderView.ivEstate.isVisible = false
                mailHeaderView.ivUnlink.isVisible = false
                mailHeaderView.tvEstateName.isVisible = false
                mailHeaderView.tvEstateLocation.isVisible = false
                // The add-estate button appears only once assignments have loaded.
                if(assignments != null) {
                    mailHeaderView.btnAddEstate.isVisible = true
                }
            }
            mailHeaderView.llAddress.isVisible = true
            if((assignments?.addresses ?: listOf()).isEmpty()) {
                mailHeaderView.btnAddAddress.isVisible = true
            }
            // Comes last so that, with nothing loaded, it overrides every visibility set above.
            if(assignments == null) {
                mailHeaderView.btnAddAddress.isVisible = false
                mailHeaderView.btnAddEstate.isVisible = false
                mailHeaderView.llAddress.isVisible = false
                mailHeaderView.tvEstateName.isVisible = false
                mailHeaderView.tvEstateLocation.isVisible = false
                mailHeaderView.ivEstate.isVisible = false
                mailHeaderView.ivUnlink.isVisible = false
            }
        } else {
            mailHeaderView.expandHelper.isVisible = false
            mailHeaderView.tvDate.isVisible = false
            mailHeaderView.expandedBackground.isVisible = false
            mailHeaderView.ivEstate.isVisible = false
            mailHeaderView.ivUnlink.isVisible = false
            mailHeaderView.tvEstateName.isVisible = false
            mailHeaderView.tvEstateLocation.isVisible = false
            mailHeaderView.btnAddEstate.isVisible = false
            mailHeaderView.btnAddAddress.isVisible = false
            mailHeaderView.llAddress.isVisible = false
            mailHeaderView.emailInteractionContainer.isVisible = false
            mailHeaderView.tvShowAll.isVisible = false
            mailHeaderView.ivExpand.rotationX = 0f
        }
        // Redraws the mail because the flag row and recipients depend on isExpanded.
        updateMailUI(viewModel.mail.value)
    }

    private fun String.replaceUrlsWithAnchorTags(): String {
        val urlPattern = Pattern.compile(
            "(?:https?://|www\\.|\\b)([a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}|\\b\\d{1,3}(?:\\.\\d{1,3}){3})(?::\\d+)?(?:/[^\\s]*)?",
            Pattern.CASE_INSENSITIVE)
        val matcher = urlPattern.matcher(this)
        val stringBuilder = StringBuffer()


        while (matcher.find()) {
            val url = matcher.group()
            val replacement = "<a href='$url'>$url</a>"  // create the anchor tag with the matching URL
            // quoteReplacement stops "$" and "\" in a URL from being read as group references.
            matcher.appendReplacement(stringBuilder, Matcher.quoteReplacement(replacement))
        }
        // Appends the text after the last match, or the whole string if nothing matched.
        matcher.appendTail(stringBuilder)
        return stringBuilder.toString()
    }

    private fun ItemEmailReadHeaderBinding.hideCCField() {
        tvCC.isVisible = false
        tvCCMail.isVisible = false
    }

    /**
     * The CC label and value appear only when there is at least one CC entry, one mailbox per
     * line.
     */
    private fun ItemEmailReadHeaderBinding.showCCField(mail: Email?) {
        if(mail?.cc?.isNotEmpty() == true) {
            tvCCMail.text = mail?.cc?.joinToString(",\n") { it.mailbox.orEmpty() }
            tvCC.isVisible = true
            tvCCMail.isVisible = true
        } else {
            tvCC.isVisible = false
            tvCCMail.isVisible = false
        }
    }

    /**
     * Both factories write the same three keys that the argument getters read.
     */
    companion object {

        /**
         * Takes the account, folder and id from an already loaded mail.
         */
        fun newInstance(mail: Email): EmailReadItemFragment = EmailReadItemFragment().apply {
            arguments = Bundle().apply {
                putString("extra.imap.acc", mail.account)
                putString("extra.imap.folder.id", mail.folderId)
                putString("extra.email.id", mail.id)
            }
        }

        fun newInstance(account: String, folderId: String, mailId: String): EmailReadItemFragment = EmailReadItemFragment().apply {
            arguments = Bundle().apply {
                putString("extra.imap.acc", account)
                putString("extra.imap.folder.id", folderId)
                putString("extra.email.id", mailId)
            }
        }
    }
}
