package de.zendedex.app.android.backend.email.rest.models

import com.google.gson.annotations.SerializedName

/**
 * A folder of a mail account as the backend lists it. specialUse names a system folder (inbox,
 * sent, drafts, trash, junk, archive, all, flagged); parentId is empty for a top folder.
 */
data class MailFolder(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("parentId")
    val parentId: String?,
    @SerializedName("specialUse")
    val specialUse: String?,
    @SerializedName("childFolderCount")
    val childFolderCount: Int?,
    @SerializedName("messageCount")
    val messageCount: Int?,
    @SerializedName("unreadMessageCount")
    val unreadMessageCount: Int?,
    @SerializedName("hidden")
    val hidden: Boolean?,
    @SerializedName("noselect")
    val noselect: Boolean?
)
