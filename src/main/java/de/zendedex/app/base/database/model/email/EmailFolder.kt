package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A folder of an IMAP account. path holds the folder names from the root separated by tabs; the
 * flags tell the folder's special use.
 */
@Entity(tableName = "email_folders", primaryKeys = ["src", "account", "id"])
data class EmailFolder(
    val src: String,
    val account: String,
    val id: String,
    val name: String,
    val path: String,
    @ColumnInfo(name = "full_name")
    val fullName: String,
    @ColumnInfo(name = "most_recent_uuid")
    val mostRecentUuid: String?,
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
    val hidden: Boolean?,
    val parentId: String?,
    val inbox: Boolean,
    val inboxArchive: Boolean
)
