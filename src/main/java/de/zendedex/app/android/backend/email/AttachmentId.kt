package de.zendedex.app.android.backend.email

/**
 * Id of an attachment inside its mail (IMAP: the part's section number; API: the backend's id).
 */
data class AttachmentId(val id: String)
