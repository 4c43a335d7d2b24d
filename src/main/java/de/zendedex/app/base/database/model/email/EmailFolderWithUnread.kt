package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo

/**
 * A folder with its unread count (null when nothing was counted).
 */
data class EmailFolderWithUnread(
    val account: String,
    val id: String,
    val name: String,
    val path: String,
    @ColumnInfo(name = "full_name")
    val fullName: String,
    @ColumnInfo(name = "has_children")
    val hasChildren: Boolean?,
    val all: Boolean,
    val archive: Boolean,
    val drafts: Boolean,
    val flagged: Boolean,
    val junk: Boolean,
    val sent: Boolean,
    val trash: Boolean,
    val noselect: Boolean,
    val unread: Int?,
    val inbox: Boolean,
    val parentId: String?,
    val hidden: Boolean?,
    val inboxArchive: Boolean
)
