/*
 * Parameter with the identity id, an optional field list and the attachment-content flag.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to read one email message.
 */
class GetEmailMessageParameters(emailIdentityId: String, data: List<String>?, getAttachmentContent: Boolean) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        // The field list is omitted when null, while the flag is always sent.
        addNonNull("data", data)
        add("getAttachmentContent", getAttachmentContent)
    }
}
