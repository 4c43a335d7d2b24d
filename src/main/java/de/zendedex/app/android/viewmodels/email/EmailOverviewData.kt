/*
 * Holds the accounts, folders and drafts count shown together; each part is nullable, so it can be
 * absent.
 */
package de.zendedex.app.android.viewmodels.email

import de.zendedex.app.base.database.model.email.EmailAccountWithUnread
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread

data class EmailOverviewData(
    val accounts: List<EmailAccountWithUnread>?,
    val folders: List<EmailFolderWithUnread>?,
    val drafts: Int?
)
