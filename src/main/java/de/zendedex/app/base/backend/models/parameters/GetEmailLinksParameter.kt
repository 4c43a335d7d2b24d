/*
 * messageid is always put, holding formatMailMessageId's result. emailidentity appears only when
 * it is given.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.backend.GetEmailLinksKt.formatMailMessageId

/**
 * Addresses, estates and actions linked to the mail with this message id.
 */
class GetEmailLinksParameter(messageId: String?, emailIdentity: String? = null) : Parameter() {
    init {
        put("messageid", formatMailMessageId(messageId))
        addNonNull("emailidentity", emailIdentity)
    }
}
