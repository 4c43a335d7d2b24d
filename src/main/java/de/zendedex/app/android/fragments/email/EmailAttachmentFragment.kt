/*
 * Downloads one mail attachment, identified by account, folder, mail id and attachment uuid, then
 * presents the local copy. The download delivers a pair whose second item is the file's Uri, and
 * that Uri is kept for the share button. When opened with the create-event flag and a calendar
 * mime type, the screen leaves and opens a new appointment built from the file and the linked ids.
 * Otherwise images are shown in place and other types are passed to another app.
 */
package de.zendedex.app.android.fragments.email

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentEmailAttachmentBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.tools.showErrorToastMessage

/**
 * Loads one attachment of a mail and shows it: images in place, anything else in another app. An
 * event file can instead be turned into a new appointment.
 */
class EmailAttachmentFragment : BaseFragment<FragmentEmailAttachmentBinding>(FragmentEmailAttachmentBinding::inflate) {

    override var hasDrawer: Boolean = false

    /**
     * Null until a download has delivered a Uri; `share` does nothing before that.
     */
    private var uri: Uri? = null

    private val mimeType: String get() = arguments?.getString(ARG_MIME_TYPE) ?: ""

    override fun setup(view: View, savedInstanceState: Bundle?) {
        setCustomToolbarTitle(arguments?.getString(ARG_TITLE) ?: "")
        // The share button stays hidden until a file is ready.
        binding.playerView.visibility = View.GONE
        binding.shareButton.visibility = View.GONE
        binding.shareButton.setOnClickListener { share() }
        load()
    }

    private fun load() {
        // Without arguments nothing is loaded, and the progress indicator is never shown.
        val arguments = arguments ?: return
        val key = EmailRepository.EmailKey(
            arguments.getString(ARG_ACCOUNT) ?: "",
            arguments.getString(ARG_FOLDER) ?: "",
            arguments.getString(ARG_MAIL) ?: ""
        )
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        requireContext().getOnOfficeApplication().emailRepository
            .downloadAttachment(key, arguments.getString(ARG_UUID) ?: "")
            .observe(viewLifecycleOwner) { result ->
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                // Every result passes through the error handler, whose retry runs `load` again.
                // The rest runs only once a Uri has arrived.
                handleBackendError(this, result.status) { load() }
                val uri = result.data?.second ?: return@observe
                this.uri = uri
                show(uri)
            }
    }

    private fun show(uri: Uri) {
        // Both the flag and a calendar mime type are needed; a calendar file without the flag is
        // treated like any other attachment.
        if (arguments?.getBoolean(ARG_CREATE_EVENT) == true && isFileEvent(mimeType)) {
            // Missing id arrays become null lists; arrays from `newInstance` are always present,
            // possibly empty.
            val estateIds = arguments?.getIntArray(ARG_ESTATES)?.toList()
            val addressIds = arguments?.getIntArray(ARG_ADDRESSES)?.toList()
            (activity as? BaseActivity<*>)?.goBack()
            (activity as? BaseActivity<*>)?.goToFragment(CreateAppointmentFragment.newInstance(addressIds, estateIds, mimeType, uri))
            return
        }
        binding.shareButton.visibility = View.VISIBLE
        // Images hide the mail and paper-clip icons and are shown in the background image view.
        if (mimeType.startsWith("image/")) {
            binding.ivMail.visibility = View.GONE
            binding.ivPaperClip.visibility = View.GONE
            binding.ivBackground.setImageURI(uri)
        } else {
            open(uri)
        }
    }

    private fun open(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType.ifEmpty { "*/*" })
            // The read grant lets the receiving app open this app's content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // When no installed app handles the type, an error toast is shown instead of crashing.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requireContext().showErrorToastMessage(R.string.generic_error_message)
        }
    }

    private fun share() {
        val uri = uri ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType.ifEmpty { "*/*" }
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser is titled with the attachment's title (null when missing).
        startActivity(Intent.createChooser(intent, arguments?.getString(ARG_TITLE)))
    }

    companion object {
        private const val ARG_ACCOUNT = "extra.imap.acc"
        private const val ARG_FOLDER = "extra.imap.folder.id"
        private const val ARG_MAIL = "extra.email.id"
        private const val ARG_TITLE = "extra.title"
        private const val ARG_UUID = "extra.uuid"
        private const val ARG_MIME_TYPE = "extra.mimetype"
        private const val ARG_CREATE_EVENT = "extra.create.event"
        private const val ARG_ESTATES = "extra.estate.ids"
        private const val ARG_ADDRESSES = "extra.address.ids"

        /**
         * Calendar files (iCalendar) can become appointments.
         */
        fun isFileEvent(mimeType: String?): Boolean =
            mimeType != null && (mimeType.startsWith("text/calendar", ignoreCase = true) ||
                mimeType.startsWith("application/ics", ignoreCase = true) ||
                mimeType.startsWith("text/x-vcalendar", ignoreCase = true))

        /**
         * The id lists are stored as IntArrays, and empty lists become empty arrays.
         */
        fun newInstance(
            account: String,
            folderId: String,
            mailId: String,
            title: String,
            uuid: String,
            mimeType: String,
            createEvent: Boolean = false,
            estateIds: List<Int> = emptyList(),
            addressIds: List<Int> = emptyList()
        ): EmailAttachmentFragment = EmailAttachmentFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCOUNT, account)
                putString(ARG_FOLDER, folderId)
                putString(ARG_MAIL, mailId)
                putString(ARG_TITLE, title)
                putString(ARG_UUID, uuid)
                putString(ARG_MIME_TYPE, mimeType)
                putBoolean(ARG_CREATE_EVENT, createEvent)
                putIntArray(ARG_ESTATES, estateIds.toIntArray())
                putIntArray(ARG_ADDRESSES, addressIds.toIntArray())
            }
        }
    }
}
