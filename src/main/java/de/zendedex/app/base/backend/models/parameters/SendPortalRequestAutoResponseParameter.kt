/*
 * Always sends emailidentity, templatepair, estateid and addressid. Only the key that names the
 * mail depends on isApi.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Answers a portal request mail with the template pair's automatic response. The request mail is
 * named by uid and folder, or for API accounts by apiMailMessageId.
 */
class SendPortalRequestAutoResponseParameter(
    emailIdentity: String,
    templatePair: Int,
    folder: String,
    uid: String,
    estateId: Int,
    addressId: Int,
    isApi: Boolean
) : Parameter() {
    init {
        put("emailidentity", emailIdentity)
        put("templatepair", templatePair)
        // For API accounts folder is not sent at all, and the same uid value goes out as
        // apiMailMessageId.
        if (!isApi) {
            put("uid", uid)
            put("folder", folder)
        } else {
            put("apiMailMessageId", uid)
        }
        put("estateid", estateId)
        put("addressid", addressId)
    }
}
