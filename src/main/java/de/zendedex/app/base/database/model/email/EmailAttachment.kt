package de.zendedex.app.base.database.model.email

/**
 * An attachment of a stored mail; uuid identifies it for the download.
 */
data class EmailAttachment(val name: String?, val uuid: String, val mimeType: String?)
