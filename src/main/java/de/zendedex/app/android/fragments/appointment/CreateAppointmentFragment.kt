/*
 * Runs the screen for creating a new appointment and prefills it from fragment arguments: estate
 * and address id lists, or a calendar file given by MIME type and URI. setup binds the form to the
 * view model's dataset, reacts to the default duration, action type and current user, and loads
 * the estates and addresses by id. onStart parses the calendar file, if one is given, into both
 * the views and the dataset. Each argument is removed once read, so it is applied only once.
 * saveAppointment copies the remaining form values into the dataset, saves them, shows the result
 * and navigates back.
 */
package de.zendedex.app.android.fragments.appointment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.AppointmentDetailActivity
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.NewAppointmentViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.models.AppointmentResponse
import de.zendedex.app.base.model.AppointmentStatus
import de.zendedex.app.base.tools.DialogHelper
import de.zendedex.app.base.tools.observeOnceNonEmpty
import de.zendedex.app.base.tools.parseAppointment
import de.zendedex.app.base.tools.showSuccessToastMessage

class CreateAppointmentFragment(override val isNewAppointment: Boolean = true) :
    GenericModifyAppointmentFragment() {
    override val titleId = R.string.create_appointment_title
    override val analyticsScreenName: String = "Appointment Create"

    // Once an ICS file has filled the form, the default duration no longer overrides the end time
    private var fromIcsFile: Boolean = false

    companion object {
        const val EXTRA_APPOINTMENT_ADDRESS = "extra.appointment.address"
        const val EXTRA_APPOINTMENT_ESTATE = "extra.appointment.estate"
        /**
         * Each argument is stored only when it is non-null. The id lists become int arrays, and
         * the URI is stored as its string, which handleCreateAppointmentFromICSFile parses back.
         * The literal keys must match the ones read there.
         */
        fun newInstance(
            addressIds: List<Int>? = null,
            estateIds: List<Int>? = null,
            mimeType: String? = null,
            ics: Uri? = null
        ): CreateAppointmentFragment =
            CreateAppointmentFragment().apply {
                arguments = Bundle().apply {
                    addressIds?.let { putIntArray(EXTRA_APPOINTMENT_ADDRESS, it.toIntArray()) }
                    estateIds?.let { putIntArray(EXTRA_APPOINTMENT_ESTATE, it.toIntArray()) }
                    ics?.let { putString("extra.calendar.source", it.toString()) }
                    mimeType?.let { putString("extra.mimetype", it) }
                }
            }

        /**
         * With no arguments, setup loads no estates or addresses and the calendar-file handling
         * returns at once.
         */
        fun newInstance() = CreateAppointmentFragment()
    }

    /**
     * The selected status item's id must equal an AppointmentStatus name, because first throws
     * when nothing matches, including when nothing is selected. Only the first selected kind is
     * used, and it is null when none is selected.
     */
    private fun applyData() {
        appointmentDataset.subject = binding.cellSubject.value
        appointmentDataset.type = binding.cellKind.selectedItems.firstOrNull()?.id
        appointmentDataset.private = binding.cellPrivateAppointment.switchIsChecked
        appointmentDataset.confirmation =
            binding.cellAppointmentConfirmation.switchIsChecked
        appointmentDataset.status =
            AppointmentStatus.values().first { it.name == binding.cellAppointmentStatus.selectedItems.firstOrNull()?.id }
    }

    /**
     * Removing the key makes any later setup read an empty list, so nothing is loaded or
     * overwritten again.
     */
    private fun consumeAddress() {
        arguments?.remove(EXTRA_APPOINTMENT_ADDRESS)
    }

    private fun consumeEstate() {
        arguments?.remove(EXTRA_APPOINTMENT_ESTATE)
    }

    /**
     * Missing arguments or a missing key give an empty list, which skips loading.
     */
    private fun getAddress() = arguments?.getIntArray(EXTRA_APPOINTMENT_ADDRESS)?.toList() ?: listOf()

    private fun getEstate() = arguments?.getIntArray(EXTRA_APPOINTMENT_ESTATE)?.toList() ?: listOf()

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)

        createAppointmentViewModel = viewModelProvider.get(NewAppointmentViewModel::class.java)
        // From here on the fragment reads and writes the dataset object that the view model
        // exposes.
        this.appointmentDataset = createAppointmentViewModel.dataSet

        createAppointmentViewModel.defaultAppointmentDuration.observe(this) {
            it?.let {
                // Once a calendar file has set the end time, later duration values leave it alone.
                // Null values are ignored.
                if (!fromIcsFile) {
                    appointmentDataset.to = it
                    updateUI()
                }
            }
        }

        createAppointmentViewModel.actionTypeAppointment.observeOnceNonEmpty {
            this.updateKind(it)
        }

        binding.cellAppointmentConfirmation.visibility = View.VISIBLE

        initialSetup()

        // The current user becomes the only participant, replacing the whole list on each emitted
        // value.
        userGroupsViewModel.loadCurrentUser().observe(this) {
            it?.let {
                appointmentDataset.participants = listOf(it)
                updateUI()
            }
        }

        getEstate().let { list ->
            if (list.isNotEmpty()) {
                // After a successful load, each id is looked up. Ids with no value are dropped by
                // mapNotNull, and the order follows the argument list. A failed load leaves the
                // estates unchanged.
                createAppointmentViewModel.loadEstates(list).observe(this) { res ->
                    if (res.status.isSuccess) {
                        appointmentDataset.estate = list.mapNotNull {
                            createAppointmentViewModel.getEstate(it).value
                        }
                        updateUI()
                    }
                }
            }
        }
        // The key is removed right away, before the load finishes, because the list is already
        // captured by the observer.
        consumeEstate()

        getAddress().let { list ->
            if (list.isNotEmpty()) {
                createAppointmentViewModel.loadAddresses(list).observe(this) { res ->
                    if (res.status.isSuccess) {
                        appointmentDataset.addresses = list.mapNotNull {
                            createAppointmentViewModel.getAddress(it).value
                        }
                        updateUI()
                    }
                }
            }
        }
        consumeAddress()
    }

    private fun handleCreateAppointmentFromICSFile() {
        // Both the MIME type and the source must be present. Otherwise the method returns and
        // leaves the keys in place.
        arguments?.getString("extra.mimetype") ?: return
        arguments?.getString("extra.calendar.source") ?: return
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        requireActivity().parseAppointment(
            arguments?.getString("extra.mimetype")!!,
            Uri.parse(arguments?.getString("extra.calendar.source")!!)
        ) {
            // The spinner is hidden whether or not the parse succeeded.
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            // A null result shows an error and leaves the form untouched, with fromIcsFile still
            // false.
            it ?: run {
                showErrorDialog(getString(R.string.application_in_create_appointment_couldnt_handle_ics_text))
                return@parseAppointment
            }
            // This is set before the end time is written, so duration values emitted later keep
            // the file's end time.
            fromIcsFile = true
            it.description?.let { description ->
                binding.cellSubject.value = description
                appointmentDataset.subject = description
            }
            it.note?.let { note ->
                binding.tvNoteText.setText(note)
                appointmentDataset.notes = note
            }
            it.locationValue?.let { location ->
                binding.cellLocationSelect.value = location
                // The location text is used as both the value and the label.
                appointmentDataset.locationValue = location
                appointmentDataset.locationLabel = location
            }
            it.locationType?.let { type ->
                appointmentDataset.locationType = type
            }
            // The start is written to both the date cell and the time cell, and the end below is
            // written the same way.
            it.startDateTime.let { start ->
                binding.cellFromDate.dateTime = start
                binding.cellFromTime.dateTime = start
                appointmentDataset.from = start
            }
            it.endDateTime.let { end ->
                binding.cellToDate.dateTime = end
                binding.cellToTime.dateTime = end
                appointmentDataset.to = end
            }
            binding.cellFullDayAppointment.switchIsChecked = it.fullDay
            appointmentDataset.dayAppointment = it.fullDay
            updateUI()
        }
        // The keys are removed as soon as the parse is started, so a later onStart does not parse
        // the file again.
        arguments?.remove("extra.mimetype")
        arguments?.remove("extra.calendar.source")
    }

    override fun onStart() {
        super.onStart()
        handleCreateAppointmentFromICSFile()
    }

    override fun updateUI() {
        super.updateUI()
        // For example, a 15-minute notice whose description reads "minutes", with Push and SMS
        // types, gives "15 minutes - Push, SMS".
        binding.cellAppointmentReminder.value = when {
            !appointmentDataset.reminder -> getString(R.string.none_reminder)
            else -> "${appointmentDataset.reminderNotice.minutes} ${
                getString(appointmentDataset.reminderNotice.description)
            } - ${appointmentDataset.reminderTypes.joinToString(", ") { getString(it.description) }}"
        }
    }

    override fun saveAppointment() {
        applyData()
        // This runs before the request starts, whatever its outcome.
        AppointmentListFragment.invalidate()
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        createAppointmentViewModel.saveAppointment().observe(this) { result ->
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            // On failure, the retry calls saveAppointment again, which first re-reads the form
            // through applyData.
            if (result == null || result.status?.isSuccess != true) {
                handleBackendError(this, result.status) {
                    saveAppointment()
                }
                return@observe
            }
            // The pair's second element is read as the AppointmentResponse. When there are SMS
            // reminder warnings, only the first one is shown, and no detail screen is opened.
            val smsReminderWarnings = (result.data?.second as AppointmentResponse).smsReminderWarning
            if (smsReminderWarnings.isNotEmpty()) {
                DialogHelper.showInfoDialog(
                    context,
                    R.string.create_appointment_title,
                    getString(R.string.sms_reminder_enabled_alert) + " " + smsReminderWarnings.first().toString(),
                )
            } else {
                requireContext().showSuccessToastMessage(R.string.create_appointment_success_message) {
                    val intent = Intent(it, AppointmentDetailActivity::class.java)
                    // The id comes from the pair's first element, or -1 when there is none. The
                    // intent carries FLAG_ACTIVITY_NEW_TASK and is started from the context that
                    // the toast callback supplies.
                    intent.putExtra("arg.id", result.data?.first ?: -1)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    it.startActivity(intent)
                }
            }
            (activity as BaseActivity<*>).goBack()
        }
    }
}
