/*
 * Collects the four base categories of a new estate in single-choice cells backed by
 * PropertyCreationViewModel, which the activity shares with the later creation pages. Each cell is
 * filled from a LiveData of categories and writes its choice back to the view model. The type cell
 * depends on the chosen kind, so choosing a kind clears the type and rebinds that cell to the
 * types of the new kind. The continue button opens the overview and is enabled only once kind and
 * commercialization are set.
 */
package de.zendedex.app.android.fragments.properties

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentPropertyCreationStartBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.viewmodels.PropertyCreationViewModel
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory.CategoryType
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.views.CellSelectView

/**
 * First step of creating an estate: its kind, type, usage and commercialization.
 */
class PropertyCreationStartFragment :
    BaseFragment<FragmentPropertyCreationStartBinding>(FragmentPropertyCreationStartBinding::inflate) {

    override val titleId: Int = R.string.properties
    override var hasDrawer: Boolean = false

    private val viewModel: PropertyCreationViewModel by activityViewModels()

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // Only a fresh start from newInstance resets the shared state, and only once: the flag is
        // removed, so returning to this page from the back stack or recreating it keeps the
        // entered values.
        if (savedInstanceState == null && arguments?.getBoolean(ARG_FRESH) == true) {
            arguments?.remove(ARG_FRESH)
            viewModel.reset()
        }
        // Starts disabled; updateContinue enables it once kind and commercialization have values.
        binding.btnContinue.isEnabled = false
        viewModel.syncConfiguration().observe(viewLifecycleOwner) { synced ->
            if (!synced) showErrorDialog(getString(R.string.property_selection_fragment_error_create))
        }

        // Changing the kind clears the type, because types are listed per kind and the old one may
        // not belong to the new kind.
        bind(binding.cellKind, viewModel.categories(CategoryType.OBJEKTART), viewModel.kind.value) {
            viewModel.kind.value = it
            viewModel.type.value = null
            bindType()
        }
        bind(binding.cellUsageType, viewModel.categories(CategoryType.NUTZUNGSART), viewModel.usage.value) { viewModel.usage.value = it }
        bind(binding.cellCommercializationType, viewModel.categories(CategoryType.VERMARKTUNGSART), viewModel.commercialization.value) {
            viewModel.commercialization.value = it
        }
        bindType()

        binding.btnContinue.setOnClickListener { goTo(PropertyCreationOverviewFragment.newInstance()) }
    }

    /**
     * The type LiveData currently observed, kept so bindType can detach it before observing the
     * types of another kind; otherwise the old list would keep refilling the cell.
     */
    private var typeSource: androidx.lifecycle.LiveData<List<EstateConfigurationCategory>>? = null

    private fun bindType() {
        typeSource?.removeObservers(viewLifecycleOwner)
        typeSource = null
        val kind = viewModel.kind.value
        binding.cellType.isEnabled = kind != null
        // Without a kind the type cell is disabled and emptied, and no type source is observed.
        if (kind == null) {
            binding.cellType.setData(emptyList())
            binding.cellType.selectedItems = mutableListOf()
            updateContinue()
            return
        }
        val source = viewModel.categories(CategoryType.OBJEKTTYP, kind)
        typeSource = source
        bind(binding.cellType, source, viewModel.type.value) { viewModel.type.value = it }
    }

    /**
     * Wires one single-choice cell. Each emission of source fills the cell sorted by sort and
     * selects the remembered choice; when nothing was chosen yet, the category marked default is
     * selected and reported through onSelected, so the view model gets it without a tap. User
     * changes update the remembered choice, report it and recheck the continue button.
     */
    private fun bind(
        cell: CellSelectView,
        source: androidx.lifecycle.LiveData<List<EstateConfigurationCategory>>,
        selected: String?,
        onSelected: (String?) -> Unit
    ) {
        cell.setMulti(false)
        // chosen is shared by the observer and the selection listener, so a later emission keeps
        // the user's choice instead of falling back to the default. For example, with categories a
        // (default) and b and nothing selected, the first emission selects a and calls onSelected
        // with its id; after the user picks b, a new emission keeps b.
        var chosen = selected
        source.observe(viewLifecycleOwner) { categories ->
            val items = categories.sortedBy { it.sort }.map { KeyValue(it.id, it.name) }
            cell.setData(items)
            val current = chosen ?: categories.firstOrNull { it.isDefault }?.id?.also {
                chosen = it
                onSelected(it)
            }
            // If current matches no item, the selection becomes empty.
            cell.selectedItems = items.filter { it.id == current }.toMutableList()
            updateContinue()
        }
        cell.onSelectionChanged = { selection ->
            chosen = selection?.firstOrNull()?.id
            onSelected(chosen)
            updateContinue()
        }
    }

    private fun updateContinue() {
        binding.btnContinue.isEnabled = viewModel.kind.value != null && viewModel.commercialization.value != null
    }

    companion object {
        private const val ARG_FRESH = "extra.fresh"

        fun newInstance(): PropertyCreationStartFragment = PropertyCreationStartFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_FRESH, true) }
        }
    }
}
