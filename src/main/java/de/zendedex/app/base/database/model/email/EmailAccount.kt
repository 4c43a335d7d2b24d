/*
 * Room entity for email_accounts, keyed by the mail address. The server fields and the password
 * may all be null.
 */
package de.zendedex.app.base.database.model.email

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * An IMAP account. notification and expandedInList are local settings kept across syncs.
 */
@Entity(tableName = "email_accounts")
data class EmailAccount(
    @PrimaryKey
    val email: String,
    val mode: String,
    val server: String?,
    val port: Int?,
    val securityProtocol: String?,
    val userName: String?,
    val password: String?,
    val identity: String?,
    val notification: Boolean = true,
    val expandedInList: Boolean = false
) {
    /**
     * Copies every field of other except the two local flags, which come from the arguments. Room
     * ignores this constructor and uses the primary one.
     */
    @Ignore
    constructor(other: EmailAccount, notification: Boolean, expandedInList: Boolean) : this(
        other.email,
        other.mode,
        other.server,
        other.port,
        other.securityProtocol,
        other.userName,
        other.password,
        other.identity,
        notification,
        expandedInList
    )
}
