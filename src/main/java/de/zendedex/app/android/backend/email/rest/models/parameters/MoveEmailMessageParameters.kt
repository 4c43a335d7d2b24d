/*
 * Parameter with the identity id and the destination folder id, both of which are always sent.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to move an email message to the folder destinationId.
 */
class MoveEmailMessageParameters(emailIdentityId: String, destinationId: String) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        add("destinationId", destinationId)
    }
}
