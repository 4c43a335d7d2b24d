/*
 * Shows one appointment's topic, first estate and contact persons, and lets the user write a note,
 * pick attributes and save them. Note edits and attribute selections are pushed into the view
 * model. Its `currentNote` and `attributes` LiveData flow back into the note cell, the save menu
 * item and the attribute picker. Saving shows a fullscreen progress overlay and observes the
 * result, then either confirms and navigates back or hands the failure to `handleBackendError`.
 */
package de.zendedex.app.android.fragments.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentAppointmentNoteBinding
import de.zendedex.app.android.fragments.SimpleDataFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.setValue
import de.zendedex.app.android.viewmodels.AppointmentNoteViewModel
import de.zendedex.app.base.backend.models.PermittedValue
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.ViewUtils
import de.zendedex.app.base.tools.showSuccessToastMessage

class AppointmentNoteFragment : SimpleDataFragment<Int, Appointment, AppointmentNoteViewModel, FragmentAppointmentNoteBinding>() {

    private var saveMenu: MenuItem? = null

    override val subBindingFactory: ((LayoutInflater, ViewGroup?, Boolean) -> FragmentAppointmentNoteBinding) = FragmentAppointmentNoteBinding::inflate
    override val viewModelClass: Class<AppointmentNoteViewModel> = AppointmentNoteViewModel::class.java
    override val titleId: Int = R.string.appointment_detail_note_header
    override val menuId: Int = R.menu.note
    override val hasAddButton: Boolean = false

    /**
     * Reads the id stored by `newInstance` under "extra.id" and falls back to 0 when there are no
     * arguments or the key is missing.
     */
    override fun getID() = arguments?.getInt("extra.id", 0) ?: 0

    override fun updateUI(data: Appointment?) {
        super.updateUI(data)
        subBinding.tvHeader.text = "${getString(R.string.appointment_detail_topic)}: ${data?.description}".trim()
        subBinding.cellEstate.value = "${data?.objects?.firstOrNull()?.immoNumber}: ${data?.objects?.firstOrNull()?.title}"
        // Visibility is decided by `objectIds`, while the text above comes from `objects`.
        subBinding.cellEstate.visibility = if(data?.objectIds?.firstOrNull() == null) GONE else VISIBLE
        subBinding.cellAddress.setValue(
            when {
                // With exactly one address the cell reads "firstname surname (kdnr)". With several
                // it shows the count, e.g. 3 gives "3 " plus the contact-persons text. With none
                // or null addresses, null is passed.
                data?.addresses?.size == 1 -> data.addresses?.single()!!.let { address ->
                    "${address.firstname} ${address.surname} (${address.kdnr})"
                }
                // The elvis binds before the comparison, so a null list counts as 0 and falls
                // through to `else`.
                data?.addresses?.size ?: 0 > 1 -> "${data?.addresses?.size ?: 0} ${getString(R.string.contact_persons)}"
                else -> null
            }
        )
    }

    private fun updateNote(value: String?) {
        subBinding.cellNotes.value = value
        // `saveMenu` is null until the menu is created, so `onCreateMenu` repeats this check.
        // Blank or null notes keep saving disabled.
        saveMenu?.isEnabled = !value.isNullOrBlank()
    }

    private fun updateAttributes(value: List<PermittedValue>?) {
        // A null list disables the picker and shows the not-available text. A loaded list is
        // mapped to id/label pairs and the displayed value is cleared.
        if (value == null) {
            subBinding.cellAttribute.isEnabled = false
            subBinding.cellAttribute.value = getString(R.string.appointment_note_not_available)
        } else {
            subBinding.cellAttribute.isEnabled = true
            subBinding.cellAttribute.setData(value.map { KeyValue(it.id, it.label) })
            subBinding.cellAttribute.value = ""
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        saveMenu = menu.findItem(R.id.action_save)
        // The note may already have arrived before the menu existed, so the enabled state is taken
        // from the current value here.
        saveMenu?.isEnabled = !(viewmodel.currentNote.value.isNullOrBlank())
    }

    /**
     * Consumes the save action and passes every other item to the superclass.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = if (menuItem.itemId == R.id.action_save) {
        saveNote()
        true
    } else super.onMenuItemSelected(menuItem)

    private fun saveNote() {
        ViewUtils.hideKeyboard(activity)
        // The overlay stays up until the save result arrives and is hidden on success and failure
        // alike.
        binding.layoutLoadingFullscreen.progress.visibility = VISIBLE
        viewmodel.saveNote().observe(this) { response ->
            binding.layoutLoadingFullscreen.progress.visibility = GONE
            // On success, a toast is shown and the activity navigates back.
            if(response?.status?.isSuccess() == true) {
                showSuccessToastMessage(requireContext(), R.string.appointment_note_success)
                baseActivity?.performBackNavigation()
            } else handleBackendError(this, response.status)
        }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        super.setup(view, savedInstanceState)
        // Each text change updates the view model, whose `currentNote` then comes back through
        // `updateNote`.
        subBinding.cellNotes.setOnTextChanged {
            viewmodel.setNote(it)
        }
        // Both observers are tied to this fragment's lifecycle and are registered before
        // `loadAttributes` starts.
        viewmodel.currentNote.observe(this, this::updateNote)
        viewmodel.attributes.observe(this, this::updateAttributes)
        viewmodel.loadAttributes()
        subBinding.cellAttribute.setOnSelectionChanged {
            // The selected entries are reduced to their ids, and a null selection is forwarded as
            // null.
            viewmodel.setAttributes(it?.map { keyValue -> keyValue.id })
        }
    }

    companion object {
        /**
         * Stores the id under the same "extra.id" key that `getID` reads.
         */
        fun newInstance(id: Int) = AppointmentNoteFragment().apply {
            arguments = Bundle().apply { putInt("extra.id", id) }
        }
    }
}
