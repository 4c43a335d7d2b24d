/*
 * A display name and a mailbox, either of which may be null.
 */
package de.zendedex.app.base.database.model.email

data class EmailAddress(val name: String?, val mailbox: String?)
