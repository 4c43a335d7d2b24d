/*
 * Gson model of a mail account from the backend, with a mapping into the stored EmailAccount.
 * toEmailAccount drops accounts without a usable address and fills in a mode when none is given.
 */
package de.zendedex.app.android.backend.email.rest.models

import com.google.gson.annotations.SerializedName
import de.zendedex.app.base.database.model.email.EmailAccount

/**
 * A mail account of the user: with server and login for IMAP (imaplogin), or only address and
 * identity for accounts reached over the backend (mailAccounts).
 */
data class MailAccount(
    @SerializedName("email")
    val email: String?,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("server")
    val server: String?,
    @SerializedName("port")
    val port: Int?,
    @SerializedName("securityProtocol")
    val securityProtocol: String?,
    @SerializedName("userName")
    val userName: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("identity")
    val identity: String?
) {
    /**
     * The account to store, with defaultMode where the backend names none; null without an
     * address.
     */
    fun toEmailAccount(defaultMode: String): EmailAccount? = email?.takeIf { it.isNotBlank() }?.let {
        // Arguments are passed by position, so their order must match the EmailAccount
        // constructor. For example, a mode of " " with defaultMode "x" stores "x", and an email of
        // " " yields null before any account is built.
        EmailAccount(
            it,
            mode?.takeIf { m -> m.isNotBlank() } ?: defaultMode,
            server,
            port,
            securityProtocol,
            userName,
            password,
            identity
        )
    }
}
