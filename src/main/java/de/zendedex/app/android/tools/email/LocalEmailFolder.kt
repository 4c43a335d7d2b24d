package de.zendedex.app.android.tools.email

import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread

/**
 * A mail folder placed in the folder tree: its kind, path parts and sub folders.
 */
data class LocalEmailFolder(
    val type: EmailRepository.PredefinedEmailFolder,
    val path: List<String>,
    val folder: EmailFolderWithUnread,
    val children: List<LocalEmailFolder>
)
