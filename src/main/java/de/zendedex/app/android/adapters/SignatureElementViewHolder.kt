/*
 * Survey row for a signature. It shows the label, then the stored image or a placeholder text, and
 * a tap hands the element to the page adapter's onSigningClicked.
 */
package de.zendedex.app.android.adapters

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import de.zendedex.app.android.databinding.ItemSurveyElementSignatureBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.SignatureSurveyElement

/**
 * Shows the stored signature (a Base64 image); a tap asks the page adapter to open the signing.
 */
class SignatureElementViewHolder(
    private val parent: SurveyPageAdapter,
    controller: SurveyValueController,
    createMode: Boolean,
    private val binding: ItemSurveyElementSignatureBinding
) : ElementViewHolder<String?, SignatureSurveyElement, SignatureElementItem>(controller, createMode, binding.root) {

    init {
        binding.background.setOnClickListener {
            parent.onSigningClicked?.invoke(element)
        }
    }

    override fun onBind() {
        binding.tvTitle.text = element.label
    }

    override fun onMyValueChanged() {
        val value = controller.getStringValueFor(element.id)
        val bitmap = value?.let {
            try {
                // Everything up to "base64," is dropped so a data URI prefix is ignored; without
                // that marker the whole string is decoded.
                val bytes = Base64.decode(it.substringAfter("base64,"), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        binding.ivSignature.setImageBitmap(bitmap)
        // Visibility follows the stored text, not the decode result, so undecodable data shows an
        // empty image area.
        binding.ivSignature.visibility = if (value == null) View.GONE else View.VISIBLE
        binding.tvNoValue.visibility = if (value == null) View.VISIBLE else View.GONE
    }
}
