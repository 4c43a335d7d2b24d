/*
 * Base screen for creating and editing appointments, where `appointmentDataset` is the single
 * source of the form's state. Every input handler writes into the dataset and then calls
 * `updateUI`, which redraws all cells from it. `setup` only prepares the user/group view model. A
 * subclass must assign its view models and then call `initialSetup`, which starts loading
 * resources and kinds and wires every listener. Address and estate choices come back from
 * `SearchActivity` through result launchers. The save menu item is passed to the abstract
 * `saveAppointment`.
 */
package de.zendedex.app.android.fragments.appointment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.databinding.FragmentEditAppointmentBinding
import de.zendedex.app.android.dialogs.selectDate
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.SelectGroupOrUserFragment
import de.zendedex.app.android.tools.showAppointmentLocationSelection
import de.zendedex.app.android.tools.showAppointmentReminderSelection
import de.zendedex.app.android.viewmodels.AppointmentViewModel
import de.zendedex.app.android.viewmodels.EditAppointmentViewModel
import de.zendedex.app.android.viewmodels.NewAppointmentViewModel
import de.zendedex.app.android.viewmodels.ReminderNotice
import de.zendedex.app.android.viewmodels.UserGroupsViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.formatTravelTime
import de.zendedex.app.base.tools.select
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Dates passed between the appointment screens as text.
 */
val DATE_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

/**
 * The appointment form shared by creating and editing: subject, time, location, participants,
 * resources, linked addresses and estates, note, kind, status and options.
 */
abstract class GenericModifyAppointmentFragment :
    BaseFragment<FragmentEditAppointmentBinding>(FragmentEditAppointmentBinding::inflate) {

    // When true, `initialSetup` also asks for the default appointment duration; an editing
    // subclass overrides this so the stored times are kept.
    open val isNewAppointment: Boolean = true

    var appointmentDataset = AppointmentDataset()
    var unchangedDataSet: AppointmentDataset? = null
    var dataEdited = false

    // These must be set by the subclass before `initialSetup` runs, because it reads
    // `createAppointmentViewModel` and would otherwise throw UninitializedPropertyAccessException.
    lateinit var createAppointmentViewModel: NewAppointmentViewModel
    lateinit var editAppointmentViewModel: EditAppointmentViewModel
    lateinit var appointmentViewModel: AppointmentViewModel

    // A new provider is built on every access, but it is scoped to this fragment, so the same view
    // model class yields the same instance each time.
    val viewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this)

    // Only `setup` assigns this; reading it earlier throws.
    lateinit var userGroupsViewModel: UserGroupsViewModel
        private set

    override val menuId: Int = R.menu.menu_save
    override var hasDrawer: Boolean = false

    abstract fun saveAppointment()

    // Result launchers must be registered while the fragment is being created, hence a property
    // initializer. A cancelled search leaves the addresses unchanged, while an OK result without
    // data clears them to null.
    private val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            appointmentDataset.addresses = parcelables<Address>(result.data)
            updateUI()
        }
    }

    // Same contract as the address launcher, writing the estate list instead.
    private val estateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            appointmentDataset.estate = parcelables<Estate>(result.data)
            updateUI()
        }
    }

    // Reads the list stored under "extra.data". API 33 and later use the typed overload, and older
    // versions use the deprecated one. A null intent gives null, and the unchecked cast relies on
    // the search screen returning items of type T.
    private fun <T : android.os.Parcelable> parcelables(data: android.content.Intent?): List<T>? =
        if (Build.VERSION.SDK_INT >= 33) {
            @Suppress("UNCHECKED_CAST")
            data?.getParcelableArrayListExtra("extra.data", android.os.Parcelable::class.java) as List<T>?
        } else {
            @Suppress("DEPRECATION")
            data?.getParcelableArrayListExtra<T>("extra.data")
        }

    // Loads users and groups as soon as the view exists, independent of the subclass's own view
    // models.
    override fun setup(view: View, savedInstanceState: Bundle?) {
        userGroupsViewModel = viewModelProvider.get(UserGroupsViewModel::class.java)
        userGroupsViewModel.init(false)
        userGroupsViewModel.loadUserList()
        userGroupsViewModel.loadGroupList()
    }

    // Save is handed to the subclass; every other item goes to the base fragment.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_save) {
            saveAppointment()
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    /**
     * Wires the cells to the dataset; called by the subclasses once their view models are set.
     */
    fun initialSetup() {
        createAppointmentViewModel.loadCalendarResources()
        createAppointmentViewModel.loadActionTypes()
        // Only a new appointment takes the default duration; editing keeps the times it was opened
        // with.
        if (isNewAppointment) createAppointmentViewModel.loadDefaultAppointmentDuration()

        // Status options are keyed by enum name, the same key `updateUI` uses when it marks the
        // current status.
        binding.cellAppointmentStatus.setData(AppointmentStatus.values().map { KeyValue(it.name, getString(it.resourceId)) })

        // Text listeners only write into the dataset and skip `updateUI`. `updateUI` in turn sets
        // these fields only when they differ, so typing never triggers a rewrite of the same text.
        binding.cellSubject.setAfterTextChanged { appointmentDataset.subject = it }
        binding.tvNoteText.doAfterTextChanged { appointmentDataset.notes = it?.toString() }
        binding.btAddNote.setOnClickListener {
            // The note field stays hidden until this button is pressed or the dataset already has
            // notes.
            binding.tvNoteText.isVisible = true
            binding.tvNoteText.requestFocus()
        }

        // The full-day switch redraws the form because it hides or shows both time cells.
        binding.cellFullDayAppointment.setOnCheckedChanged {
            appointmentDataset.dayAppointment = it
            updateUI()
        }
        binding.cellPrivateAppointment.setOnCheckedChanged { appointmentDataset.isPrivate = it }
        binding.cellAppointmentConfirmation.setOnCheckedChanged { appointmentDataset.confirmation = it }

        binding.cellFromDate.onCellClicked = { pickFrom(withTime = false) }
        // The time cells show only the clock time, and the date cells keep their own display.
        listOf(binding.cellFromTime, binding.cellToTime).forEach { it.isShowTime = true; it.isShowDate = false }
        binding.cellFromTime.onCellClicked = { pickFrom(withTime = true) }
        binding.cellToDate.onCellClicked = { pickTo(withTime = false) }
        binding.cellToTime.onCellClicked = { pickTo(withTime = true) }
        // Both travel times go through the same picker and differ only in which field the callback
        // sets.
        binding.cellTravelTimePre.onCellClicked = { pickTravelTime { appointmentDataset.travelTimePre = it } }
        binding.cellTravelTimePost.onCellClicked = { pickTravelTime { appointmentDataset.travelTimePost = it } }

        binding.cellLocationSelect.setOnCellClicked { selectLocation() }
        binding.cellAppointmentReminder.setOnCellClicked {
            // The reminder flag is derived from the chosen notice: anything but `None` turns it
            // on.
            showAppointmentReminderSelection(requireActivity() as BaseActivity<*>, appointmentDataset.reminderTypes) { notice, types ->
                appointmentDataset.reminder = notice != ReminderNotice.None
                appointmentDataset.reminderNotice = notice
                appointmentDataset.reminderTypes = types
                updateUI()
            }
        }

        // The first-add and add-more buttons open the same picker, and `updateUI` shows exactly
        // one of each pair.
        listOf(binding.btAddParticipants, binding.btAddMoreParticipants).forEach { it.setOnClickListener { selectParticipants() } }
        listOf(binding.btAddResources, binding.btAddMoreResources).forEach { it.setOnClickListener { selectResources() } }
        listOf(binding.btAddAddress, binding.btAddMoreAddress).forEach {
            it.setOnClickListener {
                // The current addresses are passed along so the search can start with them
                // selected.
                addressLauncher.launch(SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, true, appointmentDataset.addresses))
            }
        }
        // The estate search also receives the ids of the linked addresses (null when none are
        // linked).
        binding.btAddEstates.setOnClickListener {
            estateLauncher.launch(
                SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ESTATE, true, appointmentDataset.estate,
                    assignedAddressIds = appointmentDataset.addresses?.map { it.id })
            )
        }
        // Draws the form once with whatever the dataset holds now.
        updateUI()
    }

    // `withTime` decides whether the picker changes only the time or only the date. The
    // appointment keeps its length when moved: from 10:00 to 11:30 is 90 minutes, so choosing
    // 14:00 moves the end to 15:30.
    private fun pickFrom(withTime: Boolean) {
        selectDate(requireContext(), withTime, appointmentDataset.from, onlyTime = withTime) { selected ->
            val duration = appointmentDataset.to.millis - appointmentDataset.from.millis
            appointmentDataset.from = selected
            // A negative length (end before start) is treated as zero, so the end becomes the new
            // start.
            appointmentDataset.to = selected.plus(maxOf(duration, 0))
            updateUI()
        }
    }

    // The picker gets `from` as its minimum. A chosen end before the start is still clamped to the
    // start: with a start of 10:00, picking 09:00 yields 10:00.
    private fun pickTo(withTime: Boolean) {
        selectDate(requireContext(), withTime, appointmentDataset.to, minDate = appointmentDataset.from, onlyTime = withTime) { selected ->
            appointmentDataset.to = if (selected.isBefore(appointmentDataset.from)) appointmentDataset.from else selected
            updateUI()
        }
    }

    // The time picker serves as a duration picker. It starts at midnight of the appointment day,
    // so the chosen hour and minute are read as a length, e.g. 01:15 becomes 75 minutes.
    private fun pickTravelTime(onResult: (Duration?) -> Unit) {
        selectDate(requireContext(), true, appointmentDataset.from.withTimeAtStartOfDay(), onlyTime = true) { selected ->
            val minutes = selected.hourOfDay * 60L + selected.minuteOfHour
            // Choosing 00:00 clears the travel time to null rather than storing a zero duration.
            onResult(if (minutes == 0L) null else Duration.standardMinutes(minutes))
            updateUI()
        }
    }

    // The location dialog receives the first linked estate, the addresses, participants and
    // groups, and the participants' meeting URLs keyed by user id. The first participant's URL is
    // offered as the default. The current free text is passed only when the location type is
    // OTHER, otherwise null.
    private fun selectLocation() {
        val users = appointmentDataset.participants
        showAppointmentLocationSelection(
            requireActivity() as BaseActivity<*>,
            appointmentDataset.estate?.firstOrNull(),
            appointmentDataset.addresses,
            users,
            appointmentDataset.groups,
            appointmentDataset.locationValue.takeIf { appointmentDataset.locationType == de.zendedex.app.base.model.LocationType.OTHER },
            users?.firstOrNull { !it.meetingUrl.isNullOrEmpty() }?.meetingUrl,
            users.orEmpty().filter { !it.meetingUrl.isNullOrEmpty() }.map { KeyValue(it.id.toString(), it.meetingUrl) }
        ) { value, type, data ->
            appointmentDataset.locationType = type
            // The visible label is always the chosen value; see the next step for what is stored.
            appointmentDataset.locationLabel = value
            appointmentDataset.locationValue = data?.takeIf { it.isNotEmpty() } ?: value
            updateUI()
        }
    }

    // The picker starts with the ids of the current participants and groups (empty lists when
    // none). Its listener replaces both lists in the dataset.
    private fun selectParticipants() {
        goTo(SelectGroupOrUserFragment.newInstance(
            userIdSelected = appointmentDataset.participants?.map { it.id }.orEmpty(),
            groupIdSelected = appointmentDataset.groups?.map { it.id }.orEmpty(),
            allowMultipleSelect = true
        ).apply {
            listener = { users, groups ->
                appointmentDataset.participants = users
                appointmentDataset.groups = groups
            }
        })
    }

    private fun selectResources() {
        // Until the calendar resources have loaded, this shows nothing.
        val resources = createAppointmentViewModel.resources.value ?: return
        select(
            requireContext(),
            getString(R.string.general_properties),
            resources.map { KeyValue(it.id, it.value) },
            appointmentDataset.resources?.map { it.id },
            true
        ) { selected ->
            appointmentDataset.resources = resources.filter { resource -> selected.any { it.id == resource.id } }
            updateUI()
        }
    }

    /**
     * Offers the appointment kinds, keeping the current choice (or the first kind).
     */
    fun updateKind(list: List<ActionType>) {
        binding.cellKind.setData(list.map { KeyValue(it.id, it.label) })
        // The current kind is kept if it is still offered, otherwise the first kind is taken. With
        // an empty list the type stays as it was and nothing is marked.
        val selected = list.firstOrNull { it.id == appointmentDataset.type } ?: list.firstOrNull()
        selected?.let {
            appointmentDataset.type = it.id
            binding.cellKind.setSelectedItems(listOf(KeyValue(it.id, it.label)))
        }
    }

    /**
     * Shows the dataset in the cells.
     */
    open fun updateUI() {
        // Result callbacks can arrive while the view is gone, when the binding is unusable.
        if (view == null) return
        val data = appointmentDataset
        if (binding.cellSubject.value != data.subject) binding.cellSubject.value = data.subject
        // Null notes compare as empty text, so a null dataset and an empty field count as equal.
        if (binding.tvNoteText.text.toString() != (data.notes ?: "")) binding.tvNoteText.setText(data.notes)
        // Once visible, the note field stays visible even if its text is cleared.
        binding.tvNoteText.isVisible = binding.tvNoteText.isVisible || !data.notes.isNullOrEmpty()

        binding.cellFullDayAppointment.switchIsChecked = data.dayAppointment
        binding.cellPrivateAppointment.switchIsChecked = data.isPrivate
        binding.cellAppointmentConfirmation.switchIsChecked = data.confirmation
        binding.cellFromDate.setDateTime(data.from)
        binding.cellFromTime.setDateTime(data.from)
        binding.cellToDate.setDateTime(data.to)
        binding.cellToTime.setDateTime(data.to)
        binding.cellFromTime.isVisible = !data.dayAppointment
        binding.cellToTime.isVisible = !data.dayAppointment
        // Travel times are shown as formatted text, with an empty string when there is none.
        binding.cellTravelTimePre.value = requireContext().formatTravelTime(data.travelTimePre) ?: ""
        binding.cellTravelTimePost.value = requireContext().formatTravelTime(data.travelTimePost) ?: ""
        binding.cellTravelTimePre.setDateTime(null)
        binding.cellTravelTimePost.setDateTime(null)
        // The label is shown when present, else the stored value.
        binding.cellLocationSelect.value = data.locationLabel ?: data.locationValue
        binding.cellAppointmentStatus.setSelectedItems(listOf(KeyValue(data.status.name, getString(data.status.resourceId))))

        val users = data.participants.orEmpty()
        val groups = data.groups.orEmpty()
        // Each container is cleared and refilled on every call, so repeated redraws never
        // duplicate rows.
        binding.containerParticipants.clear()
        // Users carry their id into the row; groups are marked as groups and pass no id.
        users.forEach { user -> binding.containerParticipants.addView { it.setParticipant(user.displayName, false, user.id.toString()) } }
        groups.forEach { group -> binding.containerParticipants.addView { it.setParticipant(group.displayName, true, null) } }
        // "Add" shows only while there are neither users nor groups; "add more" shows otherwise.
        binding.btAddParticipants.isVisible = users.isEmpty() && groups.isEmpty()
        binding.btAddMoreParticipants.isVisible = !binding.btAddParticipants.isVisible

        val resources = data.resources.orEmpty()
        binding.containerResources.clear()
        resources.forEach { resource -> binding.containerResources.addView { it.setResource(resource) } }
        binding.btAddResources.isVisible = resources.isEmpty()
        binding.btAddMoreResources.isVisible = resources.isNotEmpty()

        val addresses = data.addresses.orEmpty()
        binding.containerAddresses.clear()
        addresses.forEach { address -> binding.containerAddresses.addView { it.setAddress(address, null) } }
        binding.btAddAddress.isVisible = addresses.isEmpty()
        binding.btAddMoreAddress.isVisible = addresses.isNotEmpty()

        val estates = data.estate.orEmpty()
        binding.containerEstates.clear()
        // Estates have a single add button, which `updateUI` never hides.
        estates.forEach { estate -> binding.containerEstates.addView { it.setProperty(estate) } }
    }
}
