package de.zendedex.app.android.backend.email

/**
 * Id of a mail inside its folder (IMAP: the uid; API: the backend's message id).
 */
data class MessageId(val id: String)
