/*
 * Builds one backend get action on the e-mail accounts resource, with no parameters.
 * GenericBackendRequest sends it and parses each result as a MailAccount.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.MailAccount
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.RESOURCE_TYPE_REST_EMAIL_ACCOUNTS
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmptyParameter

/**
 * Reads the mail accounts the user reaches over the backend (address and identity).
 */
class GetEmailAccounts(context: Context) :
    GenericBackendRequest<String, MailAccount>(String::class.java, MailAccount::class.java, context) {

    /**
     * The action has an empty parameter and no identifier, so it asks for every account instead of
     * one chosen account.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:get",
            resourceType = RESOURCE_TYPE_REST_EMAIL_ACCOUNTS,
            parameter = EmptyParameter()
        )
    )
}
