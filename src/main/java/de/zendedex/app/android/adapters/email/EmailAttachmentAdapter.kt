/*
 * Extends OnOfficeAdapter to render the email attachment lists. createVH turns a numeric view type
 * into a view holder built on an inflated view binding. bindVH then picks the holder's bind call
 * by the item's runtime type. Either step falls through to the base adapter for anything it does
 * not handle. The two methods must agree: the view type an item reports has to create the holder
 * class that its bindVH branch casts to, or the cast throws ClassCastException.
 */
package de.zendedex.app.android.adapters.email

import android.view.ViewGroup
import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemAttachmentFileBinding
import de.zendedex.app.android.databinding.ItemAttachmentFileSelectedRecentlyBinding
import de.zendedex.app.android.databinding.ItemAttachmentFolderBinding
import de.zendedex.app.android.databinding.ItemAttachmentImageBinding
import de.zendedex.app.android.databinding.ItemAttachmentNoDataBinding
import de.zendedex.app.android.databinding.ItemEmailAttachmentHeaderBinding
import de.zendedex.app.android.databinding.ItemEmailOverviewBinding
import de.zendedex.app.android.databinding.ItemSimpleListBinding
import de.zendedex.app.android.databinding.ItemSpacerBinding
import de.zendedex.app.base.backend.AttachmentFolder
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.email.EstateAttachment

open class EmailAttachmentAdapter : OnOfficeAdapter() {

    /**
     * Nullable callbacks start as null until a screen assigns them. Holders that are given the
     * adapter in createVH can reach these callbacks.
     */
    var onItemClicked: ((item: EmailRemoteAttachment) -> Unit)? = null
    var onFolderClicked: ((item: AttachmentFolder) -> Unit)? = null
    var onEstateAttachmentItemDeleteClicked: ((item: EstateAttachment) -> Unit)? = null
    var onImageAttachmentItemDeleteClicked: ((item: LocalPhoto) -> Unit)? = null
    var onFileAttachmentItemDeleteClicked: ((item: EmailRemoteAttachment) -> Unit)? = null
    var onSurveyAttachmentDelete: ((survey: FilledSurvey) -> Unit)? = null

    /**
     * A distinct JVM name is needed because the onItemClicked property already generates a setter
     * called setOnItemClicked with this same signature, which would be a platform declaration
     * clash.
     */
    @JvmName("setOnItemClickedListener")
    fun setOnItemClicked(listener: ((item: EmailRemoteAttachment) -> Unit)?) { onItemClicked = listener }

    /**
     * The `is` checks are tested from top to bottom and the first match wins, so if one of these
     * item classes extends another, the earlier branch decides which holder cast is attempted.
     */
    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when {
            data is EmailAttachmentOverviewFolderItem -> {
                (holder as EmailAttachmentOverviewFolderViewHolder).bind(data)
            }
            data is EmailAttachmentFolderItem -> {
                (holder as EmailAttachmentFolderViewHolder).bind(data)
            }
            data is AttachmentSectionTitleItem -> {
                (holder as AttachmentSectionTitleViewHolder).bind(data)
            }
            data is AttachmentImageItem -> {
                (holder as AttachmentImageViewHolder).bind(data)
            }
            data is AttachmentFileItem -> {
                (holder as AttachmentFileViewHolder).bind(data)
            }
            data is EstateAttachmentFileItem -> {
                (holder as EstateAttachmentFileViewHolder).bind(data)
            }
            data is AttachmentNoDataItem -> {
                (holder as AttachmentNoDataViewHolder).bind(data)
            }
            data is LastSelectedAttachmentFileItem -> {
                (holder as LastSelectedAttachmentFileViewHolder).bind(data)
            }
            data is EmailAttachmentListItem -> {
                (holder as EmailAttachmentItemViewHolder).bind(data)
            }
            data is EmailSurveyItem -> {
                (holder as EmailSurveyItemViewHolder).bind(data)
            }
            data is SpacerItem -> {
                (holder as SpacerViewHolder).bind(data)
            }
            else -> {
                // Item types not listed above, such as any shared by other adapters, are bound by
                // the base implementation.
                super.bindVH(holder, data)
            }
        }
    }

    /**
     * Codes from 1001 to 2008 are handled here and any other code goes to the base adapter, which
     * may return null. Holders for 1001, 1002, 2003, 2004, 2006 and 2007 also receive this
     * adapter.
     */
    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            1001 -> EmailAttachmentFolderViewHolder(this, inflate(ItemEmailOverviewBinding::inflate, parent))
            1002 -> EmailAttachmentItemViewHolder(this, inflate(ItemSimpleListBinding::inflate, parent))
            2000 -> AttachmentSectionTitleViewHolder(inflate(ItemEmailAttachmentHeaderBinding::inflate, parent))
            2001 -> AttachmentNoDataViewHolder(inflate(ItemAttachmentNoDataBinding::inflate, parent))
            2002 -> EmailAttachmentOverviewFolderViewHolder(inflate(ItemAttachmentFolderBinding::inflate, parent))
            2003 -> AttachmentImageViewHolder(this, inflate(ItemAttachmentImageBinding::inflate, parent))
            2004 -> AttachmentFileViewHolder(this, inflate(ItemAttachmentFileBinding::inflate, parent))
            2005 -> LastSelectedAttachmentFileViewHolder(inflate(ItemAttachmentFileSelectedRecentlyBinding::inflate, parent))
            // Codes 2004, 2006 and 2007 inflate the same file layout but build different holders,
            // so one row look serves file, estate and survey attachments.
            2006 -> EstateAttachmentFileViewHolder(this, inflate(ItemAttachmentFileBinding::inflate, parent))
            2007 -> EmailSurveyItemViewHolder(this, inflate(ItemAttachmentFileBinding::inflate, parent))
            2008 -> SpacerViewHolder(inflate(ItemSpacerBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }
}
