/*
 * A parsed address with an optional display name, convertible to the stored EmailAddress.
 */
package de.zendedex.app.android.backend.email

import de.zendedex.app.base.database.model.email.EmailAddress

data class IMAPAddress(val personal: String?, val address: String) {
    fun toEmailAddress() = EmailAddress(personal, address)
}
