/*
 * Shows one appointment, identified by the integer id in the fragment arguments, and offers
 * actions on it: check-in, notes, deletion, confirmations, and menus for each address and
 * participant. The base class loads the data. updateUI then renders it into the sub-binding,
 * rebuilding every list on each call. Rights, check-in state, action types and resources each
 * arrive as their own LiveData, and setup observes them to update the matching controls or
 * re-render the whole screen. Most actions call the view model, show the fullscreen progress
 * indicator, and clear it when the returned LiveData emits.
 */
package de.zendedex.app.android.fragments.appointment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentAppointmentDetailBinding
import de.zendedex.app.android.fragments.MessengerDetailFragment
import de.zendedex.app.android.fragments.MiniLocationFragment
import de.zendedex.app.android.fragments.SimpleDataFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.setValue
import de.zendedex.app.android.fragments.survey.SurveysFragment
import de.zendedex.app.android.fragments.web.AddressWebFragment
import de.zendedex.app.android.fragments.web.EstatesWebFragment
import de.zendedex.app.android.tools.TaggedBottomSheetMenuItem
import de.zendedex.app.android.tools.callNumber
import de.zendedex.app.android.tools.setValue
import de.zendedex.app.android.tools.setVisibility
import de.zendedex.app.android.tools.showErrorDialog
import de.zendedex.app.android.tools.showSelectionMenu
import de.zendedex.app.android.tools.startNavigation
import de.zendedex.app.android.tools.writeSMS
import de.zendedex.app.android.viewmodels.AppointmentViewModel
import de.zendedex.app.android.viewmodels.UserGroupsViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.CheckedInState
import de.zendedex.app.base.model.ConfirmationStatus
import de.zendedex.app.base.tools.DialogHelper
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.PermissionHelper
import de.zendedex.app.base.tools.SaveCallerInContacts
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.dateToString
import de.zendedex.app.base.tools.formatTravelTime
import de.zendedex.app.base.tools.getMonthAndYear
import de.zendedex.app.base.tools.getYear
import de.zendedex.app.base.tools.isValidLocalDate
import de.zendedex.app.base.tools.localDateToDateString
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.observeOnceNonNull
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage
import de.zendedex.app.base.tools.timeToString
import de.zendedex.app.base.views.list.base.SimpleList
import org.joda.time.Duration
import org.joda.time.LocalDate

/**
 * Detail screen for an appointment. It also handles back presses itself: onBackPressed goes to the
 * root fragment, and interceptBackpress returns true.
 */
class AppointmentDetailFragment :
    SimpleDataFragment<Int, Appointment, AppointmentViewModel, FragmentAppointmentDetailBinding>(),
    BaseActivity.OnBackPressedListener {

    /**
     * Created in setup and scoped to this fragment, so it must not be read before setup has run.
     */
    private lateinit var userGroupsViewModel: UserGroupsViewModel

    /**
     * Opens the note editor for this appointment's id. editAppointment and goToQuestionaire below
     * follow the same pattern with their own target fragments.
     */
    private fun addNote() {
        (activity as BaseActivity<*>).goToFragment(AppointmentNoteFragment.newInstance(getID()))
    }

    /**
     * Deletes only after the user confirms the dialog. On success it shows a toast and leaves the
     * screen. On failure it only hides the progress indicator.
     */
    private fun deleteAppointment() {
        DialogHelper.showConfirmDeleteAppointmentDialog(requireContext()) {
            DialogHelper.createLoadingIndicatorDialog(requireContext())
            binding.layoutLoadingFullscreen.progress.isVisible = true
            viewmodel
                .deleteAppointment(getID())
                .observeOnce(viewLifecycleOwner) { result ->
                    binding.layoutLoadingFullscreen.progress.isVisible = false
                    // A null result or null status counts as failure, so the user stays on the
                    // screen.
                    if (result?.status?.isSuccess() == true) {
                        Toast.makeText(requireContext(), R.string.general_data_deleted, Toast.LENGTH_SHORT).show()
                        (activity as BaseActivity<*>?)?.goBack()
                    }
                }
        }
    }

    private fun editAppointment() {
        (activity as BaseActivity<*>).goToFragment(EditAppointmentFragment.newInstance(getID()))
    }

    /**
     * Hands the appointment's addresses to the view model. A null or empty list leaves the view
     * model's addresses as they were.
     */
    private fun fillAddresses(data: Appointment?) {
        val addresses = data?.addresses
        if (!addresses.isNullOrEmpty()) {
            viewmodel.setAppointmentAddresses(addresses)
        }
    }

    /**
     * Fills a SimpleList from data. The receiver is the section header, which is shown only when
     * data has at least one item. The list is cleared first, so repeated updateUI calls replace
     * rows instead of adding to them.
     */
    private fun <T, U : View> TextView.fillList(
        simpleList: SimpleList<U>,
        data: List<T>?,
        populateItem: (U, T) -> Unit,
    ) {
        isVisible = data.isNullOrEmpty().not()
        simpleList.clear()
        data?.forEach { item ->
            simpleList.addView { view -> populateItem(view, item) }
        }
    }

    private fun goToQuestionaire() {
        (activity as BaseActivity<*>).goToFragment(SurveysFragment.newInstance(getID()))
    }

    /**
     * True when the currently loaded appointment has a repeat rule.
     */
    private fun isRepeatingAppointment() =
        (viewmodel.data.value as Appointment?)?.repeat != null

    private fun navigateToLocation() {
        (baseActivity)?.startNavigation((viewmodel.data.value as Appointment?)?.locationValue, true)
    }

    /**
     * Builds the action menu for one address row. Each item uses the same integer as tag and
     * payload. The selected payload is passed to onAddressContactClicked, and a dismissed menu
     * yields 0, which matches no branch there, so nothing happens.
     */
    private fun onAddressClicked(address: Address) {
        // The address's confirmation status supplies the icon of the status item. It is null when
        // the address has no entry in addressConfirmationStatuses.
        val appointment = viewmodel.data.value as Appointment?
        val confirmationStatus = appointment?.addressConfirmationStatuses
                ?.find { it.id == address.id }
                ?.confirmationStatus

        val menuItems = mutableListOf<TaggedBottomSheetMenuItem<Int>>()

        menuItems += TaggedBottomSheetMenuItem(
            context = requireContext(),
            tag = 60,
            title = getString(R.string.general_edit),
            icon = R.drawable.ic_edit,
            payload = 60,
        )

        // Add a button for directly changing the participant status
        menuItems += TaggedBottomSheetMenuItem(
            context = requireContext(),
            tag = 62,
            title = getString(R.string.general_appointment_status),
            icon = confirmationStatus?.simpleIcon,
            payload = 62,
        )

        // The check returns a nullable Boolean. Both false and null offer the "show in address
        // book" item.
        if (SaveCallerInContacts.isContactNameInAddressBook(requireContext(), address) != true)
            menuItems += TaggedBottomSheetMenuItem(
                context = requireContext(),
                tag = 58,
                title = getString(R.string.general_show_in_addressbook),
                icon = R.drawable.ic_address,
                payload = 58,
            )

        // The email item appears only for a non-blank mail address. The call item below follows
        // the same rule for phoneNumber.
        if (address.mail.isNullOrBlank().not())
            menuItems += TaggedBottomSheetMenuItem(
                context = requireContext(),
                tag = 56,
                title = getString(R.string.general_send_email),
                icon = R.drawable.ic_email,
                payload = 56,
            )

        if (address.phoneNumber.isNullOrBlank().not())
            menuItems += TaggedBottomSheetMenuItem(
                context = requireContext(),
                tag = 57,
                title = getString(R.string.general_call),
                icon = R.drawable.ic_call,
                payload = 57,
            )

        // SMS is offered only when at least one of the address's phone numbers has type "mobile".
        if (address.phoneNumbers.any { it.type == "mobile" })
            menuItems += TaggedBottomSheetMenuItem(
                context = requireContext(),
                tag = 59,
                title = getString(R.string.general_write_sms),
                icon = R.drawable.ic_sms,
                payload = 59,
            )

        menuItems += TaggedBottomSheetMenuItem(
            context = requireContext(),
            tag = 61,
            title = getString(R.string.general_remove),
            icon = R.drawable.ic_delete,
            payload = 61,
        )

        childFragmentManager
            .showSelectionMenu(
                title = getString(R.string.general_actions),
                menuItems = menuItems,
            )
            .observeOnce {
                onAddressContactClicked(it?.toInt() ?: 0, address)
            }
    }

    /**
     * Runs the address action chosen in the menu from onAddressClicked. The try block covers only
     * the synchronous part of each branch. Any exception thrown there shows the "could not be
     * called" toast, whatever the action was.
     */
    private fun onAddressContactClicked(id: Int, address: Address?) {
        if (address == null) return

        val baseActivity = baseActivity ?: return

        val appointmentCouldNotBeCalled = getString(R.string.general_appointment_could_not_be_called)
        try {
            when (id) {
                // Waits for one emission of the appointment data, so the new email can carry the
                // appointment's object ids along with the address.
                56 -> viewmodel.data.observeOnce(viewLifecycleOwner) { data ->
                    (activity as BaseActivity<*>).goToFragment(
                        EmailCreateFragment.newInstanceMail(
                            mailAddress = address.mail,
                            addressId = address.id,
                            appointmentIds = data?.objectIds,
                        )
                    )
                }
                57 -> baseActivity.callNumber(address, appointmentCouldNotBeCalled)
                58 -> SaveCallerInContacts.createContactIntent(address, baseActivity)
                59 -> baseActivity.writeSMS(address, appointmentCouldNotBeCalled)
                60 -> goTo(AddressWebFragment.newInstance(address.id))
                // Removing an address calls the server first. On success it filters the address
                // out of the loaded appointment in place and re-renders, without reloading.
                61 -> {
                    binding.layoutLoadingFullscreen.progress.isVisible = true
                    viewmodel.deleteAddress(address.id).observe(this) {
                        if (it.status.isSuccess()) {
                            // apply changes the same Appointment instance held by viewmodel.data,
                            // so later reads of data.value also see it without the removed
                            // address.
                            val newAppointment = (viewmodel.data.value as Appointment?)?.apply {
                                this.addresses = this.addresses?.filter { it.id != address.id }
                            }
                            updateUI(newAppointment)
                        } else {
                            requireContext().showErrorToastMessage(R.string.general_genericerror_header)
                        }
                        binding.layoutLoadingFullscreen.progress.isVisible = false
                    }
                }
                // Opens a second menu with every ConfirmationStatus. The address's current status
                // is marked selected, matched by id rather than by identity.
                62 -> {
                    val appointment = viewmodel.data.value as Appointment?
                    val confirmationStatus = appointment?.addressConfirmationStatuses?.firstOrNull { it.id == address.id }?.confirmationStatus

                    val menuItems = mutableListOf<TaggedBottomSheetMenuItem<ConfirmationStatus>>()

                    // The enum ordinal serves as the tag and the status itself as the payload, so
                    // the selection comes back directly as a ConfirmationStatus.
                    menuItems += ConfirmationStatus.entries
                        .map { status ->
                            TaggedBottomSheetMenuItem(
                                context = requireContext(),
                                tag = status.ordinal,
                                title = getString(status.description),
                                icon = 0,
                                payload = status,
                                selected = status.id == confirmationStatus?.id,
                            )
                        }

                    childFragmentManager
                        .showSelectionMenu(
                            title = getString(R.string.appointment_confirmationstatus_title),
                            menuItems = menuItems,
                        )
                        .observeOnce { status ->
                            if (status != null) {
                                // The indicator stays visible across two calls: setting the
                                // status, then reloading the appointment. It is hidden only when
                                // the reload emits a non-null result.
                                showLoading(true)
                                viewmodel.setParticipantStatus(
                                    appointmentId = (viewmodel.data.value as Appointment?)?.id ?: 0,
                                    userId = address.id,
                                    status = status
                                ).observeOnceNonNull { viewmodel.load().observeOnceNonNull(this) { showLoading(false) } }
                            }
                        }
                }
            }
        } catch (ex: Exception) {
            requireContext().showErrorToastMessage(appointmentCouldNotBeCalled)
        }
    }

    /**
     * With no argument, it reads the current check-in state. Null is treated as UNKNOWN, which
     * disables both check-in and questions. Otherwise check-in is enabled, and questions are
     * enabled only while checked in. CHECKED_IN_ON_OTHER_APPOINTMENT counts as not checked in
     * here, so it shows "check in".
     */
    private fun onCheckedInStateChanged(state: CheckedInState? = viewmodel.checkedInState.value) {
        val checkedInState = state ?: CheckedInState.UNKNOWN
        if (checkedInState == CheckedInState.UNKNOWN) {
            subBinding.actionCheckIn.title = getString(R.string.general_appointment_checkin)
            subBinding.actionQuestions.isEnabled = false
            subBinding.actionCheckIn.isEnabled = false
            subBinding.actionCheckIn.setIcon(R.drawable.ic_appointment)
        } else {
            val isCheckedIn = checkedInState == CheckedInState.CHECKED_IN
            subBinding.actionCheckIn.title = if (isCheckedIn) getString(R.string.general_appointment_checkout)
            else getString(R.string.general_appointment_checkin)
            subBinding.actionQuestions.isEnabled = isCheckedIn
            subBinding.actionCheckIn.isEnabled = true
            subBinding.actionCheckIn.setIcon(
                if (isCheckedIn) {
                    R.drawable.ic_appointment_checked_in
                } else {
                    R.drawable.ic_appointment_checked_out
                }
            )
        }
    }

    private fun onDeleteRightChanged(value: Boolean) {
        subBinding.actionDelete.isEnabled = value
    }

    /**
     * Edit rights control both the edit menu item, through updateEditIcon, and the
     * send-confirmation action.
     */
    private fun onEditRightChanged(value: Boolean) {
        updateEditIcon()
        subBinding.actionSendConfirmation.isEnabled = value
    }

    private fun onLocationClicked() {
        val text = (viewmodel.data.value as Appointment?)?.locationValue ?: return
        if (!text.startsWith("http://") && !text.startsWith("https://") && !URLUtil.isValidUrl(text)) {
            navigateToLocation()
        } else {
            try {
                val url = text.toUri()
                val intent = Intent(Intent.ACTION_VIEW, url)
                activity?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), getString(R.string.appointment_invalidurl) + ": " + e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks the view model to send the appointment confirmation and shows a success or error toast
     * depending on the returned status.
     */
    private fun sendAppointmentConfirmation() {
        viewmodel.sendAppointmentConfirmation(getID()).observe(this) {
            if (it.status.isSuccess()) requireContext().showSuccessToastMessage(R.string.appointment_send_confirmation_success)
            else requireContext().showErrorToastMessage(R.string.appointment_send_confirmation_error)
        }
    }

    /**
     * Checks in or out. The analytics event is chosen from the state before the toggle. If the
     * user is checked in on another appointment, a confirmation dialog naming that appointment
     * comes first. Otherwise the action runs at once.
     */
    private fun toggleCheckIn() {
        val action = {
            if (viewmodel.checkedInState.value == CheckedInState.CHECKED_IN) {
                FirebaseAnalyticsLogger.logEvent(context, "appointment_checkout")
            } else {
                FirebaseAnalyticsLogger.logEvent(context, "appointment_checkin")
            }

            binding.layoutLoadingFullscreen.progress.isVisible = true
            viewmodel.toggleCheckIn(activity as BaseActivity<*>).observe(this@AppointmentDetailFragment) {
                binding.layoutLoadingFullscreen.progress.isVisible = false
                // Only an explicit failure triggers the error dialog, and a null result does not.
                // Its retry calls toggleCheckIn again, so the state is re-evaluated and the
                // other-appointment dialog can reappear.
                if (it?.status?.isSuccess() == false) {
                    activity.showErrorDialog(null, getString(R.string.general_set_status_error)) { toggleCheckIn() }
                }
            }
        }
        if (viewmodel.checkedInState.value == CheckedInState.CHECKED_IN_ON_OTHER_APPOINTMENT) {
            DialogHelper.showConfirmCheckoutDialog(context, viewmodel.checkedInAppointmentTitle, action)
        } else {
            action()
        }
    }

    /**
     * The edit item is visible only with edit rights and for non-repeating appointments. Before
     * onCreateMenu has set editMenuItem, this does nothing.
     */
    private fun updateEditIcon() {
        editMenuItem?.isVisible =
            (viewmodel.canEdit.value ?: false) &&
            (viewmodel.data.value as Appointment?)?.repeat == null
    }

    /**
     * Set in onCreateMenu. Until then it is null, and the safe calls make updateEditIcon do
     * nothing.
     */
    private var editMenuItem: MenuItem? = null

    /**
     * Created once in setup, before super.setup is called. updateUI dereferences it with !!, so it
     * must exist before any updateUI call.
     */
    private var miniLocationFragment: MiniLocationFragment? = null

    override val titleId = R.string.appointment_title

    override val viewModelClass = AppointmentViewModel::class.java

    override val subBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAppointmentDetailBinding =
        FragmentAppointmentDetailBinding::inflate

    override val analyticsScreenName = "Appointment Details"

    /**
     * Returns the end date stored by newInstance, parsed with DATE_FORMATTER, or null when the
     * argument was not given.
     */
    fun getEndDate(): LocalDate? {
        return if (arguments?.containsKey(ARG_END_DATE) == true) {
            DATE_FORMATTER.parseLocalDate(requireArguments().getString(ARG_END_DATE))
        } else {
            null
        }
    }

    override val menuId = R.menu.fragmentation_appointment_detail

    /**
     * Same as getEndDate, for the start date. For repeating appointments, these two dates override
     * the displayed dates with the chosen occurrence.
     */
    fun getStartDate(): LocalDate? {
        return if (arguments?.containsKey(ARG_START_DATE) == true) {
            DATE_FORMATTER.parseLocalDate(requireArguments().getString(ARG_START_DATE))
        } else {
            null
        }
    }

    /**
     * After the base load, this starts the loads whose LiveData setup observes: delete and edit
     * rights, check-in state, the currently checked-in appointment's title (used by the checkout
     * confirmation dialog), and calendar resources.
     */
    override fun loadData(manual: Boolean) {
        super.loadData(manual)
        viewmodel.checkUserCanDelete()
        viewmodel.checkUserCanEdit()
        viewmodel.loadCheckedInState()
        viewmodel.loadCurrentlyCheckedInAppointmentTitle()
        viewmodel.loadCalendarResources()
    }

    /**
     * Consumes every back press and returns to the root fragment instead of the previous screen.
     */
    override fun onBackPressed() = true.also {
        (activity as BaseActivity<*>).goToRoot()
    }

    /**
     * The edit item starts hidden. updateEditIcon shows it once edit rights and data permit.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)

        editMenuItem = menu.findItem(R.id.menu_option_edit)
        editMenuItem?.isVisible = false
    }

    /**
     * Only the edit item is handled here. All other items go to the base class.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) =
        when (menuItem.itemId) {
            R.id.menu_option_edit -> {
                editAppointment()
                true
            }
            else -> {
                super.onMenuItemSelected(menuItem)
            }
        }

    /**
     * Wires click listeners and creates the mini map before super.setup. It then sets the check-in
     * controls to UNKNOWN and observes rights, check-in state, action types and resources.
     */
    override fun setup(view: View, savedInstanceState: Bundle?) {
        // The null check keeps the mini map fragment from being added again if setup runs a second
        // time on the same instance.
        if (miniLocationFragment == null) {
            miniLocationFragment = MiniLocationFragment()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.miniLocationFragment, miniLocationFragment!!)
                .commit()
        }

        userGroupsViewModel = ViewModelProvider(this)[UserGroupsViewModel::class.java]

        subBinding.cellLocation.setOnCellClicked { onLocationClicked() }
        subBinding.layoutMiniMap.mapFocus.setOnClickListener { onLocationClicked() }
        subBinding.actionCheckIn.setOnCellClicked { _, _ -> toggleCheckIn() }
        subBinding.actionQuestions.setOnCellClicked { _, _ -> goToQuestionaire() }
        subBinding.actionAddNote.setOnCellClicked { _, _ -> addNote() }
        subBinding.actionDelete.setOnCellClicked { _, _ -> deleteAppointment() }
        subBinding.actionSendConfirmation.setOnCellClicked { _, _ -> sendAppointmentConfirmation() }

        super.setup(view, savedInstanceState)

        // Disables check-in and questions until the real state arrives through the observer on the
        // next line.
        onCheckedInStateChanged(state = CheckedInState.UNKNOWN)
        viewmodel.checkedInState.observe(this, ::onCheckedInStateChanged)
        viewmodel.canDelete.observe(this, ::onDeleteRightChanged)
        viewmodel.canEdit.observe(this, ::onEditRightChanged)

        // Action types and resources load separately from the appointment. Re-rendering when
        // either arrives lets the type cell resolve its label.
        viewmodel.actionTypeAppointment.observe(this) {
            updateUIFromViewModel()
        }

        viewmodel.resources.observe(this) {
            updateUIFromViewModel()
        }

        // Requests the read-contacts permission only if it is not yet granted. The result callback
        // is empty, so nothing here reacts to a grant or a denial.
        if (!PermissionHelper.obtainedReadContactsPermission(context)) {
            PermissionHelper.requestReadContactsPermission(
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
            )
        }
    }

    /**
     * Re-renders only when appointment data is present. Otherwise it waits for the base class to
     * deliver data.
     */
    private fun updateUIFromViewModel() {
        val appointment = viewmodel.data.value as Appointment?
        if (appointment != null) {
            updateUI(appointment)
        }
    }

    /**
     * Falls back to 0 when no arguments were set.
     */
    override fun getID(): Int = arguments?.getInt(ARG_ID) ?: 0

    /**
     * Renders the whole screen from the appointment. It runs on every data change and whenever
     * action types or resources arrive, so each list is rebuilt rather than appended to.
     */
    override fun updateUI(appointment: Appointment?) {
        super.updateUI(appointment)

        activity?.title = getString(R.string.appointment_title)

        // A null or empty description both show the "no title" placeholder.
        subBinding.tvTitle.text = appointment?.description?.let { if (it.isEmpty()) getString(R.string.appointment_notitle) else it } ?: getString(R.string.appointment_notitle)

        // With a confirmation status, the title gets its icon and the status cell shows the
        // colored description. Nothing here hides that cell when there is no status.
        appointment?.confirmationStatus?.let { confirmationStatus ->
            subBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(confirmationStatus.icon, 0, 0, 0)
            subBinding.cellStatus.isVisible = true
            subBinding.cellStatus.value = getString(confirmationStatus.description)
            subBinding.cellStatus.setValueTextColor(ContextCompat.getColor(requireContext(), confirmationStatus.descriptionColor))
        }

        val appointmentDateSb = StringBuilder()

        if (appointment == null) {
            appointmentDateSb.append("-")
        } else {

            // Dates come from the appointment by default. For repeating appointments, the
            // occurrence dates passed in the arguments replace them, while the times always come
            // from the appointment.
            var startDateEvent = appointment.startDateTime.toLocalDate()
            var endDateEvent = appointment.endDateTime.toLocalDate()

            // repeating appointments show the date of the selected occurrence
            if (appointment.repeat != null) {
                getStartDate()?.let { startDateEvent = it }
                getEndDate()?.let { endDateEvent = it }
            }

            // Same-day example: not full day, so it shows the date, then ", <time label> ", the
            // start time, " <to> " and the end time. A full-day appointment shows only the date
            // followed by the full-day label in parentheses.
            if (startDateEvent == endDateEvent) {
                if (appointment.fullDay) {
                    appointmentDateSb.append(startDateEvent.localDateToDateString())
                    appointmentDateSb.append(" (${getString(R.string.general_fullday)})")
                } else {
                    appointmentDateSb.append(startDateEvent.localDateToDateString())
                    appointmentDateSb.append(", ${getString(R.string.general_time)} ")
                    appointmentDateSb.append(appointment.startDateTime.timeToString())
                    appointmentDateSb.append(" ${getString(R.string.general_to)} ")
                    appointmentDateSb.append(appointment.endDateTime.timeToString())
                }
            } else {
                if (appointment.fullDay) {
                    appointmentDateSb.append(startDateEvent.localDateToDateString())
                    appointmentDateSb.append(" ${getString(R.string.general_to)} ")
                    appointmentDateSb.append(endDateEvent.localDateToDateString())
                    appointmentDateSb.append(" (${getString(R.string.general_fullday)})")
                } else {
                    appointmentDateSb.append(startDateEvent.localDateToDateString())
                    appointmentDateSb.append(appointment.startDateTime.timeToString())
                    appointmentDateSb.append(" ${getString(R.string.general_to)} ")
                    appointmentDateSb.append(endDateEvent.localDateToDateString())
                    appointmentDateSb.append(appointment.endDateTime.timeToString())
                }
            }

            // A travel-time line is added only when at least one of pre or post is set and
            // non-zero. With a 15-minute pre time and no post time, only the pre part appears,
            // with no comma.
            if ((appointment.transitTimePre != null && appointment.transitTimePre != Duration.ZERO) ||
                (appointment.transitTimePost != null && appointment.transitTimePost != Duration.ZERO)
            ) {
                appointmentDateSb.append('\n')
                if (appointment.transitTimePre != null && appointment.transitTimePre != Duration.ZERO) {
                    appointmentDateSb.append(requireContext().formatTravelTime(appointment.transitTimePre))
                    appointmentDateSb.append(" ")
                    appointmentDateSb.append(getString(R.string.general_travel_duration_preposition))
                }
                if (appointment.transitTimePost != null && appointment.transitTimePost != Duration.ZERO) {
                    if (appointment.transitTimePre != null && appointment.transitTimePre != Duration.ZERO) appointmentDateSb.append(", ")
                    appointmentDateSb.append(requireContext().formatTravelTime(appointment.transitTimePost))
                    appointmentDateSb.append(" ")
                    appointmentDateSb.append(getString(R.string.general_travel_duration_postposition))
                }
            }
        }

        // Appends a repeat line. repeat.days is the interval, and repeat.type selects the unit:
        // "w" weeks, "m" months, "j" years, anything else days.
        if (appointment?.repeat != null) {
            val endDate = appointment.repeat!!.endDate!!
            appointmentDateSb.append("\n")
            // With days 2 and type "w", the line uses the "times" string, the number 2 and the
            // plural weeks unit. With days 1, it uses the singular week string and unit, and the
            // number is left out.
            val repeatCount = appointment.repeat?.days ?: 0
            val isPlural = repeatCount > 1
            val repeatType = appointment.repeat?.type

            val (repeatTimeStringRes, unitRes) = when (repeatType) {
                "w" -> if (isPlural) R.string.appointment_repeat_times to R.string.general_weeks
                else R.string.appointment_repeat_week to R.string.general_week
                "m" -> if (isPlural) R.string.appointment_repeat_times to R.string.general_months
                else R.string.appointment_repeat_time to R.string.general_month
                "j" -> if (isPlural) R.string.appointment_repeat_times to R.string.general_years
                else R.string.appointment_repeat_year to R.string.general_year
                else -> if (isPlural) R.string.appointment_repeat_times to R.string.general_days
                else R.string.appointment_repeat_time to R.string.general_day
            }

            val repeatTimeString =
                if (repeatCount == 1) {
                    "${getString(repeatTimeStringRes)} ${getString(unitRes)}"
                } else {
                    "${getString(repeatTimeStringRes)} $repeatCount ${getString(unitRes)}"
                }

            // With a valid end date, the repeat text is wrapped in the "until" string. The end is
            // shown as month and year for monthly repeats, as the year for yearly repeats, and as
            // a full date otherwise.
            if (appointment.repeat?.endDate.isValidLocalDate()) {
                appointmentDateSb.append(
                    getString(
                        R.string.appointment_repeat_repetitions_until,
                        repeatTimeString,
                        when (appointment.repeat?.type) {
                            "m" -> endDate.getMonthAndYear()
                            "j" -> getYear(endDate)
                            else -> endDate.dateToString()
                        }
                    )
                )
            } else {
                appointmentDateSb.append(repeatTimeString)
            }
        }

        subBinding.tvSubtitle.text = appointmentDateSb.toString()

        // Resolves the type label by matching the appointment's typeValue against the loaded
        // action types. While those are not loaded, the value passed to the cell is null.
        val type = viewmodel.actionTypeAppointment.value
            ?.firstOrNull { it.id == appointment?.typeValue }

        subBinding.cellType.setValue(type?.value)

        // The status cell is written only when the status has a resource id.
        appointment?.status?.resourceId?.also { resId ->
            subBinding.cellAppointmentStatus.value = getString(resId)
        }

        if (appointment?.private == true) {
            subBinding.cellAppointmentPrivate.value = getString(R.string.general_private)
            subBinding.cellAppointmentPrivate.isVisible = true
        } else {
            subBinding.cellAppointmentPrivate.isVisible = false
        }

        subBinding.cellCreator.setValue(appointment?.creator)

        // Shows each comma-separated part of the location on its own trimmed line. For example,
        // "Street 1, City" becomes two lines.
        subBinding.cellLocation.setValue(
            (appointment?.locationValue)?.split(",")?.joinToString("\n") { it.trim() }
        )

        // Passes the raw, unsplit location to the mini map, together with the views it works with.
        miniLocationFragment!!.setValue(
            appointment?.locationValue,
            subBinding.layoutMiniMap.mapContainer,
            subBinding.layoutMiniMap.mapFocus,
            subBinding.cellLocation,
        )

        appointment?.locationValue.setVisibility(subBinding.layoutMiniMap.mapContainer, subBinding.layoutMiniMap.mapFocus)

        // Adding a note is enabled only when the appointment has at least one object id or address
        // id. A null appointment disables it.
        if ((appointment?.objectIds?.size ?: 0) <= 0 && (appointment?.addressIds?.size ?: 0) <= 0) {
            subBinding.actionAddNote.isEnabled = false
        } else {
            subBinding.actionAddNote.isEnabled = true
        }

        // Keeps the view model's address list in step with the rendered appointment.
        fillAddresses(appointment)

        subBinding.run {
            tvEstates.fillList(
                simpleList = containerEstates,
                data = appointment?.objects,
            ) { view, property ->
                view.setProperty(property)
                // Tapping an estate opens its web view by the id of the clicked estate.
                view.setOnEstateClicked { goTo(EstatesWebFragment.newInstance(it.id)) }
            }
        }

        subBinding.run {
            tvAddresses.fillList(
                simpleList = containerAddresses,
                data = appointment?.addresses,
            ) { view, address ->
                val confirmationStatus = appointment?.addressConfirmationStatuses?.firstOrNull { it.id == address.id }?.confirmationStatus

                view.setAddress(
                    address = address,
                    status = confirmationStatus,
                )
                view.setOnAddressClicked { onAddressClicked(it) }
            }
        }

        subBinding.run {
            tvResources.fillList(
                simpleList = containerResources,
                data = appointment?.resources,
            ) { view, resource ->
                view.setResource(resource)
            }
        }

        // assignees are users, groups are marked by the second value
        val participants = buildList<Triple<String, Boolean, String?>> {
            appointment?.assignees?.mapIndexed { i, s ->
                val userId = appointment.userIds?.getOrNull(i)?.toString()
                Triple(s, false, userId)
            }?.let { addAll(it) }

            appointment?.groups?.map { Triple(it, true, null) }?.let { addAll(it) }
        }

        subBinding.run {
            tvParticipants.fillList(
                simpleList = containerParticipants,
                data = participants,
            ) { view, n ->
                view.setParticipant(n.first, n.second, n.third)

                // Groups get no click handler. A user gets one only when their id, compared as a
                // string, differs from the signed-in user's id from SharedPref.
                if (!n.second) {
                    val isOwn = n.third == SharedPref.getUserId(requireContext()).toString()
                    if (isOwn.not()) {
                        view.setOnParticipantClicked { _, _ ->
                            val menuItems = mutableListOf<TaggedBottomSheetMenuItem<() -> Unit>>()
                            menuItems += TaggedBottomSheetMenuItem(
                                context = requireContext(),
                                tag = 56,
                                title = getString(R.string.general_properties),
                                icon = R.drawable.ic_properties,
                                payload = {
                                    viewmodel.getEmailForUserId(n.third?.toIntOrNull()).observeOnce { email ->
                                        if (email == null) {
                                            requireContext().showErrorToastMessage(2131952002)
                                        } else {
                                            goTo(EmailCreateFragment.newInstanceMail(email))
                                        }
                                    }
                                },
                            )
                            menuItems += TaggedBottomSheetMenuItem(
                                context = requireContext(),
                                tag = 59,
                                title = getString(R.string.general_chat),
                                icon = R.drawable.ic_sms,
                                payload = {
                                    viewmodel.getMessengerIdForUserId(n.third?.toIntOrNull()).observeOnce { messengerId ->
                                        if (messengerId == null) {
                                            requireContext().showErrorToastMessage(2131952002)
                                        } else {
                                            goTo(MessengerDetailFragment.newInstance(messengerId.toString(), false))
                                        }
                                    }
                                },
                            )

                            // Dismissing the menu yields null, so nothing is invoked.
                            childFragmentManager
                                .showSelectionMenu(
                                    title = getString(R.string.appointment_participant),
                                    menuItems = menuItems,
                                )
                                .observeOnce { action ->
                                    action?.invoke()
                                }
                        }
                    }
                }
            }
        }

        // Both the note header and its text are hidden when the note is null or empty.
        subBinding.tvNote.isVisible = appointment?.note?.length ?: 0 > 0
        subBinding.tvNoteText.isVisible = (appointment != null && appointment.note?.length ?: 0 > 0)
        subBinding.tvNoteText.text = appointment?.note

        // Runs last, because the freshly rendered appointment may have gained or lost a repeat
        // rule, which decides whether editing is offered.
        updateEditIcon()
    }

    override fun interceptBackpress() = true

    /**
     * Argument keys shared by newInstance and the getters that read them back.
     */
    companion object {
        private const val ARG_ID = "arg.id"
        private const val ARG_START_DATE = "arg.date.start"
        private const val ARG_END_DATE = "arg.date.end"

        /**
         * Stores the id, and stores each date only when it is non-null, printed with
         * DATE_FORMATTER. getStartDate and getEndDate parse them with the same formatter and
         * return null for dates that were not stored.
         */
        fun newInstance(id: Int, startDate: LocalDate?, endDate: LocalDate?): AppointmentDetailFragment = AppointmentDetailFragment().apply {
            val args = Bundle()
            args.putInt(ARG_ID, id)
            if (startDate != null) args.putString(ARG_START_DATE, DATE_FORMATTER.print(startDate))
            if (endDate != null) args.putString(ARG_END_DATE, DATE_FORMATTER.print(endDate))
            arguments = args
        }
    }
}
