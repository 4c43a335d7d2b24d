/*
 * All four arguments are optional. Each non-null one is sent under its lowercase key. With all
 * four null, the object serializes as {}.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Fields of the new-address form; when an e-mail is given, the backend fills the field values from
 * its sender.
 */
class GetNewAddressConfigurationFieldsParameter(
    emailIdentity: String?,
    mailId: String?,
    messageId: String?,
    folder: String?
) : Parameter() {
    init {
        addNonNull("emailidentity", emailIdentity)
        addNonNull("mailid", mailId)
        addNonNull("messageid", messageId)
        addNonNull("folder", folder)
    }
}
