/*
 * Parameter with the identity id always set and the attachment id included only when given.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to read the attachments of an email message; without id all of them are read.
 */
class GetEmailAttachmentsParameters(emailIdentityId: String, id: String?) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        // A null id is left out.
        addNonNull("id", id)
    }
}
