/*
 * Shows an email's attachments as a collapsible section: a header with the attachment count and
 * all names, plus one clickable cell per attachment. Each constructor inflates the layout into
 * this view, and the public setup must then be called with the data. The arrow's rotation holds
 * the open or closed state, so calling setup again rebuilds the cells but keeps that state.
 */
package de.zendedex.app.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.LayoutAttachmentsViewBinding
import de.zendedex.app.android.tools.getImageForExtension
import de.zendedex.app.base.database.model.email.EmailAttachment
import de.zendedex.app.base.views.CellTextView

class EmailAttachmentsView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        setup(context, attrs)
    }

    /**
     * Assigned by the private setup, which every constructor calls, so the public setup can use
     * it.
     */
    private lateinit var binding: LayoutAttachmentsViewBinding

    private fun setup(context: Context, attrs: AttributeSet?) {
        binding = LayoutAttachmentsViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setup(
        attachments: List<EmailAttachment>?,
        onAttachmentClicked: ((EmailAttachment) -> Unit)?
    ) {
        if (attachments?.isNotEmpty() == true) {
            binding.run {
                // The arrow's rotation serves as the expanded/collapsed state
                viewSignature.setOnClickListener {
                    // Opening only shows the cells; closing hides them and also shows the top
                    // divider.
                    if (ivExpandSignatures.rotation == 0f) {
                        ivExpandSignatures.rotation = 90f
                        binding.containerAttachments.visibility = View.VISIBLE
                    } else {
                        ivExpandSignatures.rotation = 0f
                        binding.containerAttachments.visibility = View.GONE
                        binding.signatureDividerTop.visibility = View.VISIBLE
                    }
                }

                visibility = View.VISIBLE
                // Takes the open or closed state from the arrow rather than resetting it.
                binding.containerAttachments.visibility =
                    if (ivExpandSignatures.rotation == 90f) View.VISIBLE else View.GONE
                this.tvSignature.text =
                    "${attachments.size} ${context.getString(R.string.emails)}"
                tvSelectedSignature.text =
                    attachments.joinToString(", ") { it.name ?: context.getString(R.string.unnamed_file) }

                // Clears the cells from an earlier call so they are not added twice.
                binding.containerAttachments.removeAllViews()
                attachments.forEach { attachment ->
                    val cell = CellTextView(context)
                    cell.text = attachment.name ?: context.getString(R.string.unnamed_file)
                    cell.setShowArrow(true)
                    cell.setOnCellClicked {
                        onAttachmentClicked?.invoke(attachment)
                    }
                    // A separator is drawn only where indexOf is below size - 1. With 3
                    // attachments, the ones found at index 0 and 1 get one.
                    cell.setShowSeparator(attachments.indexOf(attachment) < attachments.size - 1)
                    cell.setIcon(getImageForExtension(attachment.name))
                    binding.containerAttachments.addView(cell)
                }
            }
        } else {
            // A null or empty list hides the whole view.
            visibility = View.GONE
        }
    }
}
