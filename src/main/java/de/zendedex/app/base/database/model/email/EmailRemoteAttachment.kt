/*
 * Room entity for email_remote_attachment, keyed by the file id.
 */
package de.zendedex.app.base.database.model.email

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A file of the online attachment storage, remembered when it was attached to a mail (timestamp,
 * milliseconds).
 */
@Entity(tableName = "email_remote_attachment")
data class EmailRemoteAttachment(
    @PrimaryKey
    val id: String,
    val folder: String?,
    val filetitle: String?,
    val filename: String?,
    val filesize: Int?,
    val exists: Boolean?,
    val count: Int?,
    val timestamp: Long,
    val isPdf: Boolean?,
    val attachmentType: Int
) {
    /**
     * Sets timestamp to the current time in milliseconds, leaves isPdf null and sets
     * attachmentType to 0. Because fileExists and fileCount are not nullable, this path always
     * stores a non-null exists and count. Room ignores this constructor.
     */
    @Ignore
    constructor(
        id: String,
        folderName: String?,
        fileTitle: String?,
        fileName: String?,
        fileSize: Int?,
        fileExists: Boolean,
        fileCount: Int
    ) : this(
        id,
        folderName,
        fileTitle,
        fileName,
        fileSize,
        fileExists,
        fileCount,
        System.currentTimeMillis(),
        null,
        0
    )
}
