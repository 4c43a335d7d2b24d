/*
 * Shows open and finished surveys in one list. createVH turns view types 501 and 502 into the
 * matching holder, and bindVH passes each holder its item cast to SurveyItem or
 * SurveyFinishedItem. Any other view type or holder falls through to the parent adapter. Both
 * holders are given this adapter, which also stores the two click callbacks.
 */
package de.zendedex.app.android.adapters.survey

import android.view.ViewGroup

import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemSurveyBinding
import de.zendedex.app.android.databinding.ItemSurveyFinishedBinding
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.model.Survey

class SurveyAdapter : OnOfficeAdapter() {
    var onSurveyClicked: ((Survey) -> Unit)? = null
    var onSurveyFinishedClicked: ((FilledSurvey) -> Unit)? = null

    /**
     * JvmName keeps this setter from clashing with the JVM setter Kotlin already generates for the
     * onSurveyClicked property.
     */
    @JvmName("setOnSurveyClickedListener")
    fun setOnSurveyClicked(listener: ((Survey) -> Unit)?) { onSurveyClicked = listener }

    @JvmName("setOnSurveyFinishedClickedListener")
    fun setOnSurveyFinishedClicked(listener: ((FilledSurvey) -> Unit)?) { onSurveyFinishedClicked = listener }

    override fun bindVH(holder: GenericAdapter.ViewHolder, data: GenericAdapter.ListItem) {
        // The casts rely on createVH having built the holder from the item's own view type, and a
        // mismatched pair would throw ClassCastException.
        when (holder) {
            is SurveyItemViewHolder -> holder.bind(data as SurveyItem)
            is SurveyFinishedItemViewHolder -> holder.bind(data as SurveyFinishedItem)
            else -> super.bindVH(holder, data)
        }
    }

    // 501 = open survey item, 502 = finished survey item (see SurveyItem / SurveyFinishedItem)
    override fun createVH(parent: ViewGroup, viewType: Int): GenericAdapter.ViewHolder? = when (viewType) {
        501 -> SurveyItemViewHolder(this, inflate(ItemSurveyBinding::inflate, parent))
        502 -> SurveyFinishedItemViewHolder(this, inflate(ItemSurveyFinishedBinding::inflate, parent))
        else -> super.createVH(parent, viewType)
    }


}
