/*
 * Builds and binds the list rows of one survey page, one row kind for each survey element type.
 * createVH maps view types 603 to 611 to a matching view holder over its inflated layout binding,
 * and bindVH later hands each holder its data item by checking the holder's class. Every holder
 * created here shares the same controller and createMode flag. The photo and signature holders
 * also receive the adapter itself, which carries the three nullable click callbacks. Any other
 * view type or holder falls through to GenericAdapter.
 */
package de.zendedex.app.android.adapters

import android.view.ViewGroup
import de.zendedex.app.android.databinding.ItemSurveyElementHeaderBinding
import de.zendedex.app.android.databinding.ItemSurveyElementNumberPickerBinding
import de.zendedex.app.android.databinding.ItemSurveyElementNumberSliderBinding
import de.zendedex.app.android.databinding.ItemSurveyElementPhotoBinding
import de.zendedex.app.android.databinding.ItemSurveyElementSelectBinding
import de.zendedex.app.android.databinding.ItemSurveyElementSignatureBinding
import de.zendedex.app.android.databinding.ItemSurveyElementSmartfreetextBinding
import de.zendedex.app.android.databinding.ItemSurveyElementTextBinding
import de.zendedex.app.android.databinding.ItemSurveyElementYesNoBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.PhotoSurveyElement
import de.zendedex.app.base.model.SignatureSurveyElement

/**
 * controller and createMode are stored only to be passed unchanged into each holder built in
 * createVH; createMode defaults to true when omitted.
 */
class SurveyPageAdapter(private val controller: SurveyValueController, private val createMode: Boolean = true) : GenericAdapter() {

    /**
     * The three callbacks stay null until assigned, either directly as properties or through the
     * setter functions below.
     */
    var onAddImageClicked: ((PhotoSurveyElement)->Unit)? = null
    var onRemoveImageClicked: ((PhotoSurveyElement, LocalPhoto)->Unit)? = null
    var onSigningClicked: ((SignatureSurveyElement)->Unit)? = null

    /**
     * Kotlin already generates a JVM setter named setOnAddImageClicked for the property, with the
     * same parameter type, so this function needs a different JVM name to avoid a signature clash;
     * Java callers see it as setOnAddImageClickedListener.
     */
    @JvmName("setOnAddImageClickedListener")
    fun setOnAddImageClicked(listener: ((PhotoSurveyElement)->Unit)?) { onAddImageClicked = listener }

    @JvmName("setOnRemoveImageClickedListener")
    fun setOnRemoveImageClicked(listener: ((PhotoSurveyElement, LocalPhoto)->Unit)?) { onRemoveImageClicked = listener }

    @JvmName("setOnSigningClickedListener")
    fun setOnSigningClicked(listener: ((SignatureSurveyElement)->Unit)?) { onSigningClicked = listener }

    /**
     * Each cast assumes the item bound at a position is the type whose view type produced this
     * holder, so a HeaderElementViewHolder must always get a HeaderElementItem; a mismatched item
     * throws ClassCastException rather than falling back to super.
     */
    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when(holder){
            is HeaderElementViewHolder -> holder.bind(data as HeaderElementItem)
            is TextElementViewHolder -> holder.bind(data as TextElementItem)
            is SelectElementViewHolder -> holder.bind(data as SelectElementItem)
            is NumberPickerElementViewHolder -> holder.bind(data as NumberPickerElementItem)
            is NumberSliderElementViewHolder -> holder.bind(data as NumberSliderElementItem)
            is YesNoElementViewHolder -> holder.bind(data as YesNoElementItem)
            is PhotoElementViewHolder -> holder.bind(data as PhotoElementItem)
            is SignatureElementViewHolder -> holder.bind(data as SignatureElementItem)
            is SmartFreeTextElementViewHolder -> holder.bind(data as SmartFreeTextElementItem)
            else -> super.bindVH(holder, data)
        }
    }

    // view types 603..611 are the survey element types
    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        // For example, viewType 609 yields a PhotoElementViewHolder over
        // ItemSurveyElementPhotoBinding, while 612 or 602 reaches the else branch and whatever the
        // base class returns, possibly null given the nullable return type.
        return when(viewType){
            603 -> HeaderElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementHeaderBinding::inflate, parent))
            604 -> TextElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementTextBinding::inflate, parent))
            605 -> SelectElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementSelectBinding::inflate, parent))
            606 -> NumberPickerElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementNumberPickerBinding::inflate, parent))
            607 -> NumberSliderElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementNumberSliderBinding::inflate, parent))
            608 -> YesNoElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementYesNoBinding::inflate, parent))
            // Only the photo and signature holders take the adapter as a first argument, the two
            // element types that have callback fields declared above.
            609 -> PhotoElementViewHolder(this,
                    controller,
                    createMode,
                    inflate(ItemSurveyElementPhotoBinding::inflate, parent))
            610 -> SignatureElementViewHolder(this,
                    controller,
                    createMode,
                    inflate(ItemSurveyElementSignatureBinding::inflate, parent))
            611 -> SmartFreeTextElementViewHolder(
                    controller,
                    createMode,
                    inflate(ItemSurveyElementSmartfreetextBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }
}
