/*
 * Parameter that holds only the identity id; the message itself is not named in it.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to delete an email message.
 */
class DeleteEmailMessageParameters(emailIdentityId: String) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
    }
}
