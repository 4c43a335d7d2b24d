/*
 * Sends one backend get action on the e-mail folders resource, limited to the identity id given at
 * construction. GenericBackendRequest parses the answer into MailFolder items.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.MailFolder
import de.zendedex.app.android.backend.email.rest.models.parameters.GetEmailFoldersParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.RESOURCE_TYPE_REST_EMAIL_FOLDERS
import de.zendedex.app.base.backend.models.MultiAction

/**
 * Lists the folders of one mail account with their message counts.
 */
class GetEmailFolders(
    context: Context,
    private val emailIdentityId: String
) : GenericBackendRequest<String, MailFolder>(String::class.java, MailFolder::class.java, context) {

    /**
     * The identity id travels in the parameter object, not as the action identifier. One request
     * therefore covers exactly one account.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
            resourceType = RESOURCE_TYPE_REST_EMAIL_FOLDERS,
            parameter = GetEmailFoldersParameters(emailIdentityId)
        )
    )
}
