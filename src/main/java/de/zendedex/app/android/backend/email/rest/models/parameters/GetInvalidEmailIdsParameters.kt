/*
 * Parameter with the identity, the folder and the ids to check, plus optional date bounds.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.base.backend.models.parameters.Parameter
import org.joda.time.DateTime

/**
 * Parameters to ask which of the given message ids of a folder no longer exist; the dates narrow
 * the check to mails received in that span.
 */
class GetInvalidEmailIdsParameters(emailIdentityId: String, folderId: String, emailIds: List<String>,
        startDate: DateTime?, endDate: DateTime?) : Parameter() {
    init {
        add("emailIdentityId", emailIdentityId)
        add("folderId", folderId)
        // The list is sent with add even when empty, and it is not checked.
        add("emailIds", emailIds)
        // Each bound is left out when null, so the span can be open on either side.
        addNonNull("startDate", startDate)
        addNonNull("endDate", endDate)
    }
}
