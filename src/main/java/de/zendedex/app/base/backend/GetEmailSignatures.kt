/*
 * Builds one get request for email signatures. isHtml and getDefault go into
 * EmailSignatureParameter, and an optional resourceId picks a single signature. Results are typed
 * as EmailSignature.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EmailSignature
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EmailSignatureParameter

class GetEmailSignatures(
    val isHtml: Boolean = true,
    val getDefault: Boolean = false,
    val resourceId: Int? = null,
    context: Context
) :
    GenericBackendRequest<Int, EmailSignature>(
        Int::class.java,
        EmailSignature::class.java, context = context
    ) {

    override fun getAction(): List<MultiAction> {
        return listOf(
            MultiAction(
                "urn:onoffice-de-ns:smart:2.5:smartml:action:get", resourceId?.toString() ?: "",
                "emailsignature", null, 0,
                EmailSignatureParameter(isHtml, getDefault)
            )
        )
    }
}
