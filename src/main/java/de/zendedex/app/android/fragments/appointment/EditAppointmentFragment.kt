/*
 * Edits an existing appointment. setup reads the appointment id from the fragment arguments and
 * starts the loads. Observers on the appointment, resources, action types, users and groups each
 * feed setOriginalAppointmentData, which fills the shared dataset and an unchanged snapshot once
 * the required data is present. updateUI then compares the dataset and widget state with that
 * snapshot, colouring changed cells and setting dataEdited. saveAppointment copies the remaining
 * widget values into the dataset and sends it. setup must run before the other methods, because it
 * assigns the view models and the dataset they all read.
 */
package de.zendedex.app.android.fragments.appointment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.AppointmentViewModel
import de.zendedex.app.android.viewmodels.EditAppointmentViewModel
import de.zendedex.app.android.viewmodels.NewAppointmentViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.model.CalendarResource
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.observeOnceNonEmpty

/**
 * newInstance uses the default, so fragments it creates report isNewAppointment as false.
 */
class EditAppointmentFragment(override val isNewAppointment: Boolean = false) : GenericModifyAppointmentFragment() {
    /**
     * This Fragment allows the user to edit appointments
     */

    override val analyticsScreenName = "Appointment Edit"
    override val titleId = R.string.editAppointment

    companion object {
        /**
         * New instance of [EditAppointmentFragment]
         *
         * @param appointmentId
         * The id of the edited appointment
         * @return Instance of [EditAppointmentFragment]
         */
        fun newInstance(appointmentId: Int): EditAppointmentFragment {
            val fragment = EditAppointmentFragment()
            val bundle = Bundle()
            // getID reads the id back under this same key.
            bundle.putInt("arg.id", appointmentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * applyData runs first so that the kind, private flag and status chosen in the widgets are in
     * the dataset before the view model sends it. The list is invalidated before the result is
     * known, so it reloads even when the save fails. A retry from handleBackendError reruns this
     * whole method, including applyData and a new observe call.
     */
    override fun saveAppointment() {
        applyData()
        AppointmentListFragment.invalidate()
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        editAppointmentViewModel.saveAppointment().observe(this) { backendResponse ->
            // Handles the result of saving the appointment
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            if (backendResponse?.status?.isSuccess() == true) {
                (activity as BaseActivity<*>).goBack()
            } else {
                handleBackendError(this, backendResponse.status) { saveAppointment() }
            }
        }
    }

    /**
     * dataEdited is reset before the comparisons, so a true from an earlier pass does not persist.
     * Each getCellColor call below sets it to true when its cell differs, so afterwards it is true
     * if any compared field changed.
     */
    override fun updateUI() {
        super.updateUI()
        dataEdited = false
        binding.cellSubject.setValueTextColor(getCellColor(appointmentDataset.subject != unchangedDataSet?.subject))
        // Date and time are compared separately. A start moved from 10:00 to 11:00 on the same day
        // colours only the time cell. A snapshot without a start value marks both cells as edited.
        binding.cellFromDate.setValueTextColor(getCellColor(unchangedDataSet?.from == null || appointmentDataset.from.toLocalDate() != unchangedDataSet?.from!!.toLocalDate()))
        binding.cellFromTime.setValueTextColor(getCellColor(unchangedDataSet?.from == null || appointmentDataset.from.toLocalTime() != unchangedDataSet?.from!!.toLocalTime()))
        binding.cellToTime.setValueTextColor(getCellColor(unchangedDataSet?.to == null || appointmentDataset.to.toLocalTime() != unchangedDataSet?.to!!.toLocalTime()))
        binding.cellToDate.setValueTextColor(getCellColor(unchangedDataSet?.to == null || appointmentDataset.to.toLocalDate() != unchangedDataSet?.to!!.toLocalDate()))
        binding.cellLocationSelect.setValueTextColor(getCellColor(appointmentDataset.locationValue != unchangedDataSet?.locationValue))
        binding.cellTravelTimePre.setValueTextColor(getCellColor(appointmentDataset.travelTimePre?.millis != unchangedDataSet?.travelTimePre?.millis))
        binding.cellTravelTimePost.setValueTextColor(getCellColor(appointmentDataset.travelTimePost?.millis != unchangedDataSet?.travelTimePost?.millis))
        // Kind and status are read from the widget selection, not from the dataset. An empty kind
        // selection compares as an empty string, and the status id is compared with the enum
        // constant's name.
        binding.cellKind.setValueTextColor(getCellColor(binding.cellKind.selectedItems.firstOrNull()?.id.orEmpty() != unchangedDataSet?.type))
        binding.tvNoteText.setTextColor(getCellColor(binding.tvNoteText.text.toString() != unchangedDataSet?.notes))
        binding.cellAppointmentStatus.setValueTextColor(getCellColor(binding.cellAppointmentStatus.selectedItems.firstOrNull()?.id != unchangedDataSet?.status?.name))
        // The switch is flagged as not saved when there is no snapshot or when its state differs
        // from the original value.
        binding.cellPrivateAppointment.setNotSaved(!(unchangedDataSet != null && binding.cellPrivateAppointment.switchIsChecked == unchangedDataSet?.isPrivate))
        binding.cellFullDayAppointment.setNotSaved(!(unchangedDataSet != null && binding.cellFullDayAppointment.switchIsChecked == unchangedDataSet?.dayAppointment))
        if (unchangedDataSet == null || appointmentDataset.dayAppointment != unchangedDataSet?.dayAppointment)
            dataEdited = true
        if (unchangedDataSet == null || appointmentDataset.isPrivate != unchangedDataSet?.isPrivate)
            dataEdited = true
        // These fields have no coloured cell here. A difference found by equals only sets
        // dataEdited.
        if (appointmentDataset.participants != unchangedDataSet?.participants)
            dataEdited = true
        if (appointmentDataset.groups != unchangedDataSet?.groups)
            dataEdited = true
        if (appointmentDataset.estate != unchangedDataSet?.estate)
            dataEdited = true
        if (appointmentDataset.addresses != unchangedDataSet?.addresses)
            dataEdited = true
        if (appointmentDataset.travelTimePost != unchangedDataSet?.travelTimePost)
            dataEdited = true
        if (appointmentDataset.travelTimePre != unchangedDataSet?.travelTimePre)
            dataEdited = true
    }

    /**
     * This has a side effect: an edited cell also sets dataEdited, so it must only be called
     * during an updateUI pass.
     */
    private fun getCellColor(cellEdited: Boolean): Int {
        if (cellEdited) {
            dataEdited = true
        }
        return if (cellEdited) ContextCompat.getColor(requireContext(), R.color.text_yellow) else ContextCompat.getColor(requireContext(), R.color.text_black)
    }

    private fun getID(): Int {
        // Without arguments the id is 0.
        return arguments?.getInt("arg.id") ?: 0
    }

    /**
     * Each observer passes the value it received and nulls for the others, and the missing values
     * are read from the view models' current values. The appointment, resources, users and groups
     * are required. Action types fall back to an empty list. Every call where the required values
     * are present applies the data again.
     */
    private fun setOriginalAppointmentData(appointment: Appointment? = null, resources: List<CalendarResource>? = null, actionType: List<ActionType>? = null, allUsers: List<User>?, allGroups: List<Group>?) {
        val appointment = appointment ?: appointmentViewModel.data.value
        val resources = resources ?: createAppointmentViewModel.resources.value
        val action = actionType ?: createAppointmentViewModel.actionTypeAppointment.value
        val users = allUsers ?: userGroupsViewModel.allUsers.value
        val groups = allGroups ?: userGroupsViewModel.allGroups.value
        if (appointment != null && resources != null && users != null && groups != null) {
            applyAppointmentData(appointment, resources, action.orEmpty(), users, groups)
        }
    }

    private fun applyAppointmentData(appointment: Appointment, resourcesList: List<CalendarResource>, actionType: List<ActionType>, allUsers: List<User>, allGroups: List<Group>) {
        // Applies the loaded appointment to the dataset only once per view model. A later data
        // source, or a recreated fragment, must not overwrite values the user has already edited
        // in the view model's dataset, so then only the snapshot is rebuilt.
        val alreadySet = editAppointmentViewModel.isSet().value == true
        // Once the dataset is already set, a throwaway dataset receives the values and only serves
        // as the source of the snapshot.
        val target = if (alreadySet) AppointmentDataset(appointment.id) else appointmentDataset
        val participantList = appointment.assignees
        val groupsList = appointment.groups
        target.apply {
            this.subject = appointment.description
            this.notes = appointment.note
            this.dayAppointment = appointment.fullDay
            this.from = appointment.startDateTime
            this.to = appointment.endDateTime
            this.locationType = appointment.locationType
            this.locationValue = appointment.locationValue
            // The label is filled from locationValue as well.
            this.locationLabel = appointment.locationValue
            this.type = appointment.type
            this.participantNames = participantList
            this.groupNames = groupsList
            // Resources are matched by equality against the loaded list, and entries not found
            // there are dropped.
            this.resources = appointment.resources?.mapNotNull { r -> resourcesList.firstOrNull { it == r } }
            this.addresses = appointment.addresses
            this.estate = appointment.objects
            this.status = appointment.status
            this.isPrivate = appointment.private
            this.travelTimePre = appointment.transitTimePre
            this.travelTimePost = appointment.transitTimePost
            // Participants are matched by backendFormattedName against the assignee names, and
            // groups by name. A null name list yields an empty list.
            this.participants = allUsers.filter { participantList?.contains(it.backendFormattedName) == true }
            this.groups = allGroups.filter { groupsList?.contains(it.name) == true }
        }
        if (!alreadySet) editAppointmentViewModel.setIsSet(true)
        // Snapshot of the original values that updateUI compares against. Groups and participants
        // are set explicitly so that they start out equal to the original values.
        unchangedDataSet = target.copy(appointment.id)
        unchangedDataSet?.apply {
            this.groups = target.groups
            this.participants = target.participants
        }
        // updateKind runs before updateUI so the kind selection exists when updateUI compares it.
        updateKind(actionType)
        updateUI()
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)
        // The dataset comes from the view model, so values the user has edited stay with the view
        // model rather than with this fragment instance.
        editAppointmentViewModel = viewModelProvider.get(EditAppointmentViewModel::class.java)
        editAppointmentViewModel.init(getID())
        appointmentDataset = editAppointmentViewModel.dataSet
        appointmentViewModel = viewModelProvider.get(AppointmentViewModel::class.java)
        createAppointmentViewModel = viewModelProvider.get(NewAppointmentViewModel::class.java)
        // The loading overlay stays visible and the content stays invisible until the data has
        // been applied once.
        editAppointmentViewModel.isSet().observe(this) {
            binding.layoutLoadingFullscreen.progress.visibility = if (it) View.GONE else View.VISIBLE
            binding.linearLayout.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        appointmentViewModel.init(getID())
        appointmentViewModel.load()
        // The placeholder snapshot holds only the id, giving updateUI something to compare against
        // before any data arrives.
        unchangedDataSet = AppointmentDataset(getID())
        appointmentViewModel.data.observeOnce(this) { setOriginalAppointmentData(appointment = it, allGroups = null, allUsers = null) }
        createAppointmentViewModel.resources.observeOnce(this) { setOriginalAppointmentData(resources = it, allGroups = null, allUsers = null) }
        // Unlike the other observers, this one is registered without a lifecycle owner.
        createAppointmentViewModel.actionTypeAppointment.observeOnceNonEmpty { setOriginalAppointmentData(actionType = it, allGroups = null, allUsers = null) }
        userGroupsViewModel.allGroups.observeOnce(this) { setOriginalAppointmentData(allGroups = it, allUsers = null) }
        userGroupsViewModel.allUsers.observeOnce(this) { setOriginalAppointmentData(allUsers = it, allGroups = null) }
        // The reminder cell is hidden on this screen.
        binding.cellAppointmentReminder.visibility = View.GONE
        initialSetup()
    }

    private fun applyData() {
        appointmentDataset.type = binding.cellKind.selectedItems.firstOrNull()?.id
        appointmentDataset.isPrivate = binding.cellPrivateAppointment.switchIsChecked
        // first throws NoSuchElementException when no status is selected or the selected id
        // matches no AppointmentStatus name.
        appointmentDataset.status = AppointmentStatus.values().first { s -> s.name == binding.cellAppointmentStatus.selectedItems.firstOrNull()?.id }
    }
}
