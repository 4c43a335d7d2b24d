/*
 * Always puts messageid, holding the result of formatMailMessageId. If that result is null, the
 * serializer drops the key. The id lists and the identity are optional.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.backend.GetEmailLinksKt.formatMailMessageId

/**
 * Links the mail with this message id to the given addresses and estates.
 */
class CreateEmailLinksParameter(
    messageId: String?,
    addressIds: List<Int>?,
    estateIds: List<Int>?,
    emailIdentity: String? = null
) : Parameter() {
    init {
        put("messageid", formatMailMessageId(messageId))
        addNonNull("addressids", addressIds)
        addNonNull("estateids", estateIds)
        addNonNull("emailidentity", emailIdentity)
    }
}
