package de.zendedex.app.android.backend.email

/**
 * Id of a mail folder as the connector knows it (IMAP: the full name, INBOX_ID for the inbox;
 * API: the backend's folder id).
 */
data class FolderId(val id: String)
