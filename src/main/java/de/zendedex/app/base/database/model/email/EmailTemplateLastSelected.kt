/*
 * Room entity for email_templates_last_selected, keyed by template id.
 */
package de.zendedex.app.base.database.model.email

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A template the user picked, with the time it was picked (milliseconds).
 */
@Entity(tableName = "email_templates_last_selected")
data class EmailTemplateLastSelected(
    @PrimaryKey
    val id: String,
    val title: String?,
    val subject: String?,
    val folder: String?,
    val filesize: Int?,
    val language: String?,
    val subid: String?,
    val ismainlanguage: Boolean?,
    val body: String?,
    val ishtml: Boolean?,
    val timestamp: Long
) {
    /**
     * Treats a missing ishtml as plain text, so null gives false. It has no backing field, so Room
     * stores no column for it.
     */
    val isHtml: Boolean
        get() = ishtml ?: false
}
