/*
 * Builds the input page for one field group of the estate being created. setup picks a mode from
 * the group id in the arguments: the attachment group shows a single photo row, any other group
 * lists its fields from the activity-shared PropertyCreationViewModel, and the geo group also gets
 * a location fragment above them. Every input writes straight into viewModel.values under the
 * field id and starts from the stored value or the field default, so leaving and reopening the
 * page shows what was entered. Addresses from the location fragment reach onNewAddress, which
 * fills both the stored values and the matching text cells.
 */
package de.zendedex.app.android.fragments.properties

import android.location.Address
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentPropertyCreationSubcategoryBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.utils.UseMyLocationFragment
import de.zendedex.app.android.task.CreateEstateConstants
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.viewmodels.PropertyCreationViewModel
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField
import de.zendedex.app.base.database.model.estate.configuration.FieldType
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.views.CellSelectView
import de.zendedex.app.base.views.CellSwitchView
import de.zendedex.app.base.views.CellTextEditView
import de.zendedex.app.base.views.CellTextView

/**
 * One field group of the new estate: an input per field that applies to the chosen kinds. The
 * geo group can take the device's location, the attachment group collects photos.
 */
class PropertyCreationSubcategoryFragment :
    BaseFragment<FragmentPropertyCreationSubcategoryBinding>(FragmentPropertyCreationSubcategoryBinding::inflate),
    UseMyLocationFragment.OnNewAddressListener {

    override var hasDrawer: Boolean = false

    private val viewModel: PropertyCreationViewModel by activityViewModels()
    /**
     * Text cells by field id, so onNewAddress can show a found address in inputs already on
     * screen; cleared and refilled with each field list.
     */
    private val textCells = HashMap<String, CellTextEditView>()
    private var photosCell: CellTextView? = null

    private val groupId: String get() = arguments?.getString(ARG_GROUP) ?: ""

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created. Picked images are turned into bitmaps and appended to the existing
     * photos; images that give no bitmap are dropped, and without a context the result is ignored.
     */
    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val context = context ?: return@registerForActivityResult
        viewModel.photos.value = viewModel.photos.value.orEmpty() + uris.mapNotNull { PhotoSelectController.getBitmap(context, it) }
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        setCustomToolbarTitle(arguments?.getString(ARG_TITLE) ?: "")
        // Both containers start hidden and only the matching group shows its own.
        binding.mapContainer.visibility = View.GONE
        binding.attachmentContainer.visibility = View.GONE

        // setup stops here, so no configuration fields are listed for the attachment group.
        if (groupId == CreateEstateConstants.GROUP_ATTACHMENTS) {
            setupPhotos()
            return
        }
        if (groupId == CreateEstateConstants.GROUP_GEO) {
            binding.mapContainer.visibility = View.VISIBLE
            // The check keeps a recreated fragment, whose child is restored, from getting a second
            // location fragment.
            if (childFragmentManager.findFragmentById(R.id.map_container) == null) {
                childFragmentManager.beginTransaction().replace(R.id.map_container, UseMyLocationFragment()).commit()
            }
        }
        viewModel.fields(groupId).observe(viewLifecycleOwner) { fields ->
            binding.fieldContainer.removeAllViews()
            textCells.clear()
            // Only fields isApplicable accepts are shown, in ascending sort order; the container
            // and textCells are cleared first because the observer runs again on each change.
            fields.filter { viewModel.isApplicable(it) }.sortedBy { it.sort }.forEach { addField(it) }
        }
    }

    private fun setupPhotos() {
        val cell = CellTextView(requireContext())
        photosCell = cell
        cell.setShowArrow(true)
        cell.setOnCellClicked { pickPhotos.launch("image/*") }
        binding.fieldContainer.addView(cell)
        viewModel.photos.observe(viewLifecycleOwner) { photos ->
            cell.text = "${getString(R.string.general_photos)}: ${photos.size}"
        }
    }

    private fun addField(field: EstateConfigurationField) {
        val context = requireContext()
        // A stored null counts as absent, so after a text input was cleared the field default
        // shows again when the page is rebuilt.
        val current = viewModel.values[field.id] ?: field.defaultValue
        when (field.type) {
            FieldType.SINGLE_SELECT, FieldType.MULTI_SELECT -> {
                val multi = field.type == FieldType.MULTI_SELECT
                val cell = CellSelectView(context)
                cell.title = field.name
                cell.setMulti(multi)
                val items = field.values.orEmpty().map { KeyValue(it.key, it.value) }
                cell.setData(items)
                // A stored value can be a list (multi select), a single id or absent; each becomes
                // a list of id strings, so a stored 3 selects the item whose id is "3".
                val selected = when (current) {
                    is List<*> -> current.map { it.toString() }
                    null -> emptyList()
                    else -> listOf(current.toString())
                }
                cell.selectedItems = items.filter { selected.contains(it.id) }.toMutableList()
                // Single selects store the first id or null, multi selects the whole list,
                // matching the forms read back above.
                cell.onSelectionChanged = { selection ->
                    val ids = selection.orEmpty().map { it.id }
                    viewModel.values[field.id] = if (multi) ids else ids.firstOrNull()
                }
                binding.fieldContainer.addView(cell)
            }
            FieldType.BOOLEAN, FieldType.TINYINT -> {
                val cell = CellSwitchView(context)
                cell.title = field.name
                // The switch is on for true, "true", "1" or the number 1, and off for anything
                // else, null included; it stores 1 or 0, which the "1" check reads back.
                cell.switchIsChecked = current == true || current?.toString() == "1" || current?.toString() == "true"
                cell.setOnCheckedChanged { checked -> viewModel.values[field.id] = if (checked) 1 else 0 }
                binding.fieldContainer.addView(cell)
            }
            else -> {
                val cell = CellTextEditView(context)
                cell.title = field.name
                cell.value = current?.toString()
                // Clearing the text stores null rather than an empty string.
                cell.setOnTextChanged { text -> viewModel.values[field.id] = text.ifEmpty { null } }
                cell.inputType(field.type)
                textCells[field.id] = cell
                binding.fieldContainer.addView(cell)
            }
        }
    }

    /**
     * Sets the keyboard of every EditText inside the cell by field type; other types keep the
     * cell's own input type.
     */
    private fun CellTextEditView.inputType(type: FieldType) {
        val input = when (type) {
            FieldType.INT -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            FieldType.DECIMAL, FieldType.FLOAT -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            FieldType.TEXT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            else -> return
        }
        findViewsOfEditText(this).forEach { it.inputType = input }
    }

    /**
     * Depth-first walk of the view tree collecting EditText views; a cell holding one EditText
     * yields just that view.
     */
    private fun findViewsOfEditText(view: View): List<android.widget.EditText> = when (view) {
        is android.widget.EditText -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { findViewsOfEditText(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only non-null address parts are applied, so a missing part keeps what was there. Each value
     * goes to the view model even when its text cell is not on this page. The two-letter country
     * code is turned into the three-letter ISO code, so DE becomes DEU.
     */
    override fun onNewAddress(address: Address) {
        val found = mapOf(
            CreateEstateConstants.FIELD_STREET to address.thoroughfare,
            CreateEstateConstants.FIELD_ESTATE_NUMBER to address.subThoroughfare,
            CreateEstateConstants.FIELD_ZIP to address.postalCode,
            CreateEstateConstants.FIELD_CITY to address.locality,
            CreateEstateConstants.FIELD_COUNTRY to address.countryCode?.let { java.util.Locale("", it).isO3Country }
        )
        found.forEach { (field, value) ->
            if (value != null) {
                viewModel.values[field] = value
                textCells[field]?.value = value
            }
        }
    }

    companion object {
        private const val ARG_GROUP = "extra.group"
        private const val ARG_TITLE = "extra.title"

        fun newInstance(groupId: String, title: String): PropertyCreationSubcategoryFragment =
            PropertyCreationSubcategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_GROUP, groupId)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
