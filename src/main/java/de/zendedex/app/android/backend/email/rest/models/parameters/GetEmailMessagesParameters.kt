/*
 * Parameter that names the identity and the folder, with an optional field list and optional
 * paging.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to list the email messages of a folder, newest first.
 */
class GetEmailMessagesParameters(emailIdentityId: String, folderId: String, data: List<String>?,
        listOffset: Int?, listLimit: Int?) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        add("folderId", folderId)
        addNonNull("data", data)
        // Offset and limit are each dropped when null, so either one can be sent alone.
        addNonNull("listOffset", listOffset)
        addNonNull("listLimit", listLimit)
    }
}
