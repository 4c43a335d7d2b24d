package de.zendedex.app.base.database.model.email

import androidx.room.Embedded
import androidx.room.Relation
import de.zendedex.app.base.model.LocalPhoto

/**
 * A draft with the local photos stored for it.
 */
data class EmailMessageWithPhotos(
    @Embedded
    val message: EmailMessageCompose,
    @Relation(parentColumn = "id", entityColumn = "emailId")
    val photos: List<LocalPhoto>
) {
    /**
     * The draft with its photos attached.
     */
    fun toMessage(): EmailMessageCompose = message.also { it.photos = photos }
}
