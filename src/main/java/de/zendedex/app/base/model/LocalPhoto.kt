package de.zendedex.app.base.model

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picture or file picked on the device, kept until it is uploaded (cacheFileUuid, tempId) and
 * connected to the record it belongs to. emailId links it to an e-mail draft.
 */
@Entity(tableName = "local_photo")
data class LocalPhoto(
    @PrimaryKey
    val photoId: String,
    var emailId: String? = null,
    val thumbnail: Bitmap? = null,
    val bitmap: Bitmap? = null,
    val file: ByteArray? = null,
    val title: String? = null,
    val filepath: String? = null,
    val filesize: Int? = null,
    var syncing: Boolean = false,
    var synced: Boolean = false,
    var cacheFileUuid: String? = null,
    var tempId: String? = null,
    var connectedToFile: Boolean = false
)
