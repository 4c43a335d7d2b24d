/*
 * Issues a backend get action without parameters on the IMAP resource. The answer is parsed into
 * MailAccount items, the same model that GetEmailAccounts fills.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.MailAccount
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.RESOURCE_TYPE_IMAP
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmptyParameter

/**
 * Reads the mail accounts of the user with their IMAP server and login.
 */
class GetImapLogin(context: Context) :
    GenericBackendRequest<String, MailAccount>(String::class.java, MailAccount::class.java, context) {

    /**
     * This differs from GetEmailAccounts only in resourceType, so both requests yield MailAccount
     * lists.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
            resourceType = RESOURCE_TYPE_IMAP,
            parameter = EmptyParameter()
        )
    )
}
