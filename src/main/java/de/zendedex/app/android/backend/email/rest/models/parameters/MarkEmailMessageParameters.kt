/*
 * Parameter with the identity id and the two optional flags.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to set the read or flagged state of an email message; a null state is left as it is.
 */
class MarkEmailMessageParameters(emailIdentityId: String, read: Boolean?, flagged: Boolean?) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        // For example, read true with flagged null sends only emailIdentityId and read.
        addNonNull("read", read)
        addNonNull("flagged", flagged)
    }
}
