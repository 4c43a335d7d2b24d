package de.zendedex.app.base.database.model.email

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A mail template. Translations carry the main template's id in subid and ismainlanguage = false.
 */
@Entity(tableName = "email_templates")
data class EmailTemplate(
    @PrimaryKey
    val id: String,
    val title: String?,
    val subject: String?,
    val folder: String?,
    val language: String?,
    val subid: String?,
    val ismainlanguage: Boolean?,
    val body: String?,
    @ColumnInfo(name = "ishtml")
    val isHtml: Boolean?
)
