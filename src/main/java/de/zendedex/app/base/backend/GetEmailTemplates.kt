/*
 * Builds one get request for email templates of the given type. isShortList, the optional ids and
 * the category are bundled into EmailTemplateParameter, and results are typed as
 * EmailTemplateResponse.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmailTemplateParameter

class GetEmailTemplates(context: Context,
                        val type: String,
                        val isShortList: Boolean,
                        val ids: List<String>? = listOf(),
                        val category: String? = null) :
    GenericBackendRequest<Int, EmailTemplateResponse>(Int::class.java,
    EmailTemplateResponse::class.java,context) {
    override fun getAction(): List<MultiAction> {
        return listOf(
            MultiAction(
                "urn:onoffice-de-ns:smart:2.5:smartml:action:get", null,
                "templates", null, 0,
                EmailTemplateParameter(type,isShortList,ids,category)
            )
        )
    }


}
