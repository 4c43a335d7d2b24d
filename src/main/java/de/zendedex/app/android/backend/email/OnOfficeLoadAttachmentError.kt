/*
 * An attachment load failure with CODE_LOAD_ATTACHMENT; a null message reads "no message".
 */
package de.zendedex.app.android.backend.email

class OnOfficeLoadAttachmentError(message: String?) :
    OnOfficeMailError("LoadAttachmentError: ${message ?: "no message"}", CODE_LOAD_ATTACHMENT)
