/*
 * Sends one get action on the invalidEmailIds resource, carrying an identity, a folder, a list of
 * message ids and an optional date range, with GetInvalidEmailsResponse as the response class.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.GetInvalidEmailsResponse
import de.zendedex.app.android.backend.email.rest.models.parameters.GetInvalidEmailIdsParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.models.MultiAction

import org.joda.time.DateTime

class GetInvalidEmailIds(
    context: Context,
    private val emailIdentityId: String,
    private val folderId: String,
    private val emailIds: List<String>,
    private val startDate: DateTime? = null,
    private val endDate: DateTime? = null
) : GenericBackendRequest<String, GetInvalidEmailsResponse>(String::class.java, GetInvalidEmailsResponse::class.java, context) {

    /**
     * No identifier is set; the date bounds, null by default, go into a freshly built parameters
     * object on each call with no check that the start precedes the end.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
            resourceType = "invalidEmailIds",
            parameter = GetInvalidEmailIdsParameters(emailIdentityId, folderId, emailIds, startDate, endDate)
        )
    )
}
