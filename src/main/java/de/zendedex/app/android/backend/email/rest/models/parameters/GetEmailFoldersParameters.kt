/*
 * Parameter object that carries only the identity id, under the key emailIdentityId.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to list the folders of a mail account.
 */
class GetEmailFoldersParameters(emailIdentityId: String) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
    }
}
