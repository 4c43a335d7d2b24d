/*
 * Builds the auth action that trades the session's refresh token for a new session. The reply is
 * parsed as RefreshToken.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.RefreshToken
import de.zendedex.app.base.backend.models.parameters.RefreshTokenParameter

/**
 * Asks for a new access token with the refresh token of the session. Sent with the expired token
 * as it is, without the signing step that would refresh it.
 */
class RefreshAccessToken(val token: AccessToken, context: Context) : GenericBackendRequest<Int, RefreshToken>(
    Int::class.java,
    RefreshToken::class.java,
    context
) {
    override val needsAuthentication: Boolean = false

    override fun getAction(): List<MultiAction> {
        // A missing refresh token is sent as an empty string instead of failing here, so the
        // backend decides the outcome. The resource fields keep MultiAction's defaults.
        return listOf(MultiAction(ACTION_AUTH, parameters = RefreshTokenParameter(token.refreshtoken ?: "")))
    }
}
