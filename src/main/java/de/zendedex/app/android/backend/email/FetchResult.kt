package de.zendedex.app.android.backend.email

import de.zendedex.app.base.database.model.email.Email

/**
 * Mails fetched with their contents, and the requested ids the server no longer has.
 */
data class FetchResult(
    val message: List<Email>,
    val removedIds: Collection<String>
)
