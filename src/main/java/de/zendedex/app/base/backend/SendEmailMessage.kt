/*
 * Sends a composed email through the backend: getAction wraps the EmailMessageCompose and the
 * isApi flag in SendEmailParameter and issues one do action on the sendmail resource.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailMessageResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.SendEmailParameter
import de.zendedex.app.base.database.model.email.EmailMessageCompose

class SendEmailMessage(context: Context, val email: EmailMessageCompose, val isApi: Boolean) : GenericBackendRequest<Int, EmailMessageResponse>(Int::class.java, EmailMessageResponse::class.java, context) {

    override fun getAction(): List<MultiAction> {
        // isApi is only passed along here and is not read by this class itself.
        val parameters = SendEmailParameter(email, isApi)
        return listOf(
                MultiAction(resourceType = "sendmail", actionId = "urn:onoffice-de-ns:smart:2.5:smartml:action:do", parameters = parameters)
        )
    }
}
