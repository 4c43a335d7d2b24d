package de.zendedex.app.android.backend.email

import de.zendedex.app.base.database.model.email.Email

/**
 * Mails of a folder listed from index from (newest first), without contents. removedIds are ids
 * the server reports as deleted; the counts are null when the source does not tell them. complete
 * is false for a page that further pages of the same fetch follow.
 */
data class FetchResultBatch(
    val folder: FolderId,
    val from: Int,
    val messages: List<Email>,
    val removedIds: List<String>,
    val messageCount: Int?,
    val unreadMessageCount: Int?,
    val complete: Boolean = true
) {
    /**
     * This batch followed by next; a mail listed in both is kept once, with the later state.
     */
    operator fun plus(next: FetchResultBatch) = FetchResultBatch(
        folder,
        minOf(from, next.from),
        (messages.filterNot { mail -> next.messages.any { it.id == mail.id } } + next.messages),
        (removedIds + next.removedIds).distinct(),
        next.messageCount ?: messageCount,
        next.unreadMessageCount ?: unreadMessageCount,
        next.complete
    )
}
