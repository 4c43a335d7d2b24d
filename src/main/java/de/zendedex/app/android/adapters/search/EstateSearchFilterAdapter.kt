/*
 * Binds two row types. Type 500 rows each show one saved filter, and the single type 501 row holds
 * the editors for the individual criteria. The setters store listeners in the adapter, and the
 * inner view holders call them at click time, so a listener can be set before or after binding;
 * while a listener is unset, its action does nothing. showEntitiesVisible is read only while
 * binding, so a change to it shows only after the individual row is bound again.
 */
package de.zendedex.app.android.adapters.search

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemEstateFilterBinding
import de.zendedex.app.android.databinding.ItemEstateFilterIndividualBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.backend.models.parameters.EstateFilter
import de.zendedex.app.base.backend.models.parameters.SearchFilterEstateStatus
import de.zendedex.app.base.backend.models.parameters.SearchFilterSelection
import de.zendedex.app.base.database.model.EstateFilter as StaticEstateFilter
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.tools.KeyValue

/**
 * Filter menu of the estate search: either the saved filters to pick one from, or one row with the
 * individual criteria (marketing type, kind, status, responsible person, units).
 */
class EstateSearchFilterAdapter : OnOfficeAdapter() {

    /**
     * A saved filter row whose id is the filter's id; setSelected changes its selection in place.
     */
    class EstateFilterItem(val filter: StaticEstateFilter, private var selected: Boolean) :
        GenericAdapter.AbstractListItem(filter.id.toString(), 500) {

        val isSelected: Boolean
            get() = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        /**
         * Selection counts as content, so a row whose selection changed is bound again and its
         * bold title follows.
         */
        override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
            other is EstateFilterItem && other.filter == filter && other.selected == selected
    }

    /**
     * The one criteria row; its fixed id keeps it a single row across list updates.
     */
    class EstateIndividualFilterItem(val estateFilter: EstateFilter) :
        GenericAdapter.AbstractListItem("individual.filter", 501) {

        var estateKinds: List<KeyValue> = emptyList()
            private set

        /**
         * Turns the estate categories into id and name pairs for the kind picker, and null into an
         * empty list. Call it before the row is bound, since bind reads estateKinds.
         */
        fun setEstateKindList(categories: List<EstateConfigurationCategory>?) {
            estateKinds = categories?.map { KeyValue(it.id, it.name) } ?: emptyList()
        }

        /**
         * Never equal, so every list update binds this row again and the editors show the current
         * estateFilter.
         */
        override fun isContentSame(other: GenericAdapter.ListItem): Boolean = false
    }

    private var showEntitiesVisible = false
    private var onSelectUser: (() -> Unit)? = null
    private var onSelectBuyKind: ((SearchFilterSelection) -> Unit)? = null
    private var onSelectEntity: ((Boolean) -> Unit)? = null
    private var onSelectKind: ((KeyValue?) -> Unit)? = null
    private var onSelectStatus: ((KeyValue?) -> Unit)? = null
    private var onFilterSelected: ((StaticEstateFilter) -> Unit)? = null

    fun setShowEntitiesVisible(visible: Boolean) {
        showEntitiesVisible = visible
    }

    fun setOnSelectUser(listener: () -> Unit) {
        onSelectUser = listener
    }

    fun setOnSelectBuyKind(listener: (SearchFilterSelection) -> Unit) {
        onSelectBuyKind = listener
    }

    fun setOnSelectEntity(listener: (Boolean) -> Unit) {
        onSelectEntity = listener
    }

    fun setOnSelectKind(listener: (KeyValue?) -> Unit) {
        onSelectKind = listener
    }

    fun setOnSelectStatus(listener: (KeyValue?) -> Unit) {
        onSelectStatus = listener
    }

    fun setOnFilterSelected(listener: (StaticEstateFilter) -> Unit) {
        onFilterSelected = listener
    }

    /**
     * The casts hold only because createVH pairs types 500 and 501 with these holders; other
     * holders go to the base adapter.
     */
    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when (holder) {
            is StaticFilterViewHolder -> holder.bind(data as EstateFilterItem)
            is IndividualFilterViewHolder -> holder.bind(data as EstateIndividualFilterItem)
            else -> super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            500 -> StaticFilterViewHolder(inflate(ItemEstateFilterBinding::inflate, parent))
            501 -> IndividualFilterViewHolder(inflate(ItemEstateFilterIndividualBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }

    inner class StaticFilterViewHolder(private val binding: ItemEstateFilterBinding) :
        GenericViewHolder<EstateFilterItem>(binding.root) {

        init {
            // mItem is read at click time, so a recycled holder reports the filter it currently
            // shows.
            itemView.setOnClickListener { onFilterSelected?.invoke(mItem.filter) }
        }

        override fun bind(item: EstateFilterItem) {
            super.bind(item)
            binding.tvTitle.text = item.filter.name
            // The selected filter is drawn bold, and the row view gets the selected state too.
            binding.tvTitle.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
            itemView.isSelected = item.isSelected
        }
    }

    inner class IndividualFilterViewHolder(private val binding: ItemEstateFilterIndividualBinding) :
        GenericViewHolder<EstateIndividualFilterItem>(binding.root) {

        /**
         * True while bind fills the editors, so the buy kind listener ignores the check that bind
         * itself makes.
         */
        private var inBind = false

        init {
            binding.cellResponsiblePerson.setOnClickListener { onSelectUser?.invoke() }
            // Single choice: the first selected entry, or null when nothing or a null selection
            // comes back.
            binding.cellKind.setOnSelectionChanged { onSelectKind?.invoke(it?.firstOrNull()) }
            binding.cellStatus.setOnSelectionChanged { onSelectStatus?.invoke(it?.firstOrNull()) }
            binding.cellShowEntity.setOnCheckedChanged { onSelectEntity?.invoke(it) }
            binding.segmentedGroup.setOnCheckedChangeListener { _, checkedId ->
                if (inBind) return@setOnCheckedChangeListener
                // rbBuy and rbRent map to their kinds; rbBoth and any other id, including -1 for
                // no check, map to BOTH.
                val selection = when (checkedId) {
                    binding.rbBuy.id -> SearchFilterSelection.BUY
                    binding.rbRent.id -> SearchFilterSelection.RENT
                    else -> SearchFilterSelection.BOTH
                }
                onSelectBuyKind?.invoke(selection)
            }
        }

        override fun bind(item: EstateIndividualFilterItem) {
            super.bind(item)
            inBind = true
            val filter = item.estateFilter
            binding.segmentedGroup.check(
                when (filter.buyType) {
                    SearchFilterSelection.BUY -> binding.rbBuy.id
                    SearchFilterSelection.RENT -> binding.rbRent.id
                    SearchFilterSelection.BOTH -> binding.rbBoth.id
                }
            )
            binding.cellKind.setMulti(false)
            binding.cellKind.setData(item.estateKinds)
            // A missing kind selects nothing, since listOfNotNull then gives an empty list; the
            // same holds for status below.
            binding.cellKind.setSelectedItems(listOfNotNull(filter.filterKind))
            binding.cellStatus.setMulti(false)
            // The status choices are always all values of SearchFilterEstateStatus, labelled
            // through the holder's context.
            binding.cellStatus.setData(SearchFilterEstateStatus.values().map { it.toKeyValue(context) })
            binding.cellStatus.setSelectedItems(listOfNotNull(filter.estateStatus))
            // Shows the user's name, else the group's, else no value.
            binding.cellResponsiblePerson.setValue(
                filter.person?.user?.displayName ?: filter.person?.group?.displayName
            )
            // Shown only while the adapter flag is on; the switch still takes the filter's value
            // while hidden.
            binding.cellShowEntity.visibility = if (showEntitiesVisible) View.VISIBLE else View.GONE
            binding.cellShowEntity.switchIsChecked = filter.showEntities
            // Cleared only at the end, so the segmented group's listener stays quiet for the whole
            // bind.
            inBind = false
        }
    }
}
