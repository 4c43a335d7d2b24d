/*
 * Requests email signature ids and sends the same action and EmailSignatureParameter as
 * GetEmailSignatures. Results are typed as EmailSignatureIds instead.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailSignatureIds
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmailSignatureParameter

class GetEmailSignaturesIds(
    val isHtml: Boolean = true,
    val getDefault: Boolean = false,
    context: Context
) :
    GenericBackendRequest<Int, EmailSignatureIds>(
        Int::class.java,
        EmailSignatureIds::class.java, context = context
    ) {

    /**
     * The resource slot is always null here, so no single signature is chosen. isHtml and
     * getDefault are passed unchanged.
     */
    override fun getAction(): List<MultiAction> {
        return listOf(
            MultiAction(
                "urn:onoffice-de-ns:smart:2.5:smartml:action:get", null,
                "emailsignature", null, 0,
                EmailSignatureParameter(isHtml, getDefault)
            )
        )
    }
}
