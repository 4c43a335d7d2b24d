/*
 * Turns a list of field configurations into input cells in a container and mirrors each cell's
 * value into the view model supplied by the subclass. updateUI empties the container and the view
 * model, seeds the model with each field's initial value, then picks one builder per field type.
 * Each builder sets up a cell, attaches a listener that writes edits into the view model,
 * re-applies any value the model already holds for that field, and returns a ConfigurationView
 * pairing the field, the cell and an onFinished callback that writes the cell's current value once
 * more. The view model is the state shared by updateUI, the listeners and those callbacks.
 */
package de.zendedex.app.android.fragments

import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentModularFieldsBinding
import de.zendedex.app.android.dialogs.selectDate
import de.zendedex.app.android.viewmodels.FieldConfigurationViewModel
import de.zendedex.app.base.database.model.estate.configuration.FieldType
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.views.CellDateTimeView
import de.zendedex.app.base.views.CellSelectView
import de.zendedex.app.base.views.CellSwitchView
import de.zendedex.app.base.views.CellTextEditInlineView
import de.zendedex.app.base.views.CellTextEditView
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Builds input cells for field configurations. Subclasses provide the view model
 * that holds the entered data.
 */
 abstract class ModularFieldsFragment : BaseFragment<FragmentModularFieldsBinding>(FragmentModularFieldsBinding::inflate) {

    /**
     * Every builder, listener and onFinished callback reads and writes through this call, so all
     * cells share whatever model it returns.
     */
    abstract fun getViewModel(): FieldConfigurationViewModel

    /**
     * Rebuilds everything from scratch on each call; an empty list leaves the container empty, the
     * model cleared and the progress bar visible.
     */
    fun updateUI(fieldConfigurations: List<FieldConfiguration>) {
        // show progress bar if there are no field configurations
        binding.pbLoadFields.visibility = if (fieldConfigurations.isEmpty()) View.VISIBLE else View.GONE

        // Both are emptied before seeding so that cells and entries from an earlier call cannot
        // survive into the new layout.
        binding.fieldContainer.removeAllViews()
        getViewModel().clear()

        fieldConfigurations.forEach { fieldConfiguration ->

            // for spinners copy the values
            if (fieldConfiguration.fieldType == FieldType.MULTI_SELECT || fieldConfiguration.fieldType == FieldType.SINGLE_SELECT) {
                // Select fields are seeded with the option id rather than the display value;
                // addSelect later resets this to null when the id matches none of the options.
                getViewModel().putData(fieldConfiguration, fieldConfiguration.valueId)
            } else {
                // copy the initial value into the data model
                getViewModel().putData(fieldConfiguration, fieldConfiguration.value)
            }

            // Types not listed here map to null and get no cell, although their initial value was
            // still put into the model above.
            val views = when (fieldConfiguration.fieldType) {
                FieldType.VARCHAR, FieldType.TEXT, FieldType.LINK -> {
                    addText(fieldConfiguration)
                }
                FieldType.INT, FieldType.DECIMAL, FieldType.FLOAT -> {
                    addNumber(fieldConfiguration)
                }
                FieldType.MULTI_SELECT, FieldType.SINGLE_SELECT -> {
                    addSelect(fieldConfiguration)
                }

                FieldType.TINYINT, FieldType.BOOLEAN -> {
                    addSwitch(fieldConfiguration)
                }

                FieldType.DATE, FieldType.DATE_TIME, FieldType.TIME, FieldType.TIMESTAMP -> {
                    addDateTime(fieldConfiguration)
                }

                else -> {
                    null
                }
            }

            // A cell whose field has a null title is still built with its listener attached, but
            // it is not added to the container.
            views?.let { configView ->
                if (configView.field.title != null) {
                    binding.fieldContainer.addView(configView.view)
                }
            }

        }

    }

    /**
     * TEXT gets a CellTextEditView, while VARCHAR and LINK get a single-line inline editor. In
     * both cases input is trimmed and blank input is stored as null, e.g. "  abc " becomes "abc"
     * and "   " becomes null.
     */
    private fun addText(fieldConfiguration: FieldConfiguration): ConfigurationView {

        if (fieldConfiguration.fieldType == FieldType.TEXT) {
            val view = CellTextEditView(requireContext(), null)
            view.title = fieldConfiguration.title
            view.hint = getString(2131952742)
            view.setShowColon(false)
            view.value = fieldConfiguration.value
            view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
            view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))

            view.setAfterTextChanged {
                getViewModel().putData(fieldConfiguration, it.trim().ifEmpty { null })

            }
            // apply a value already held by the data model
            getViewModel().getData(fieldConfiguration)?.let {
                // Only String entries are applied; any other type leaves the cell showing
                // fieldConfiguration.value.
                if(it is String) {
                    view.value = it
                }
            }


            // onFinished repeats the listener's trimming on the cell's current text; a null cell
            // value is stored as null.
            return ConfigurationView(
                fieldConfiguration,
                view,
                onFinished = {
                    getViewModel().putData(fieldConfiguration, view.value?.trim()?.ifEmpty { null })
                }
            )
        } else {
            // Inline editor used for VARCHAR and LINK.
            val view = CellTextEditInlineView(requireContext(), null)
            view.title = fieldConfiguration.title
            view.hint = getString(2131952742)
            view.setShowColon(false)
            view.value = fieldConfiguration.value
            // Plain text input class, at least one line tall.
            view.inputType = InputType.TYPE_CLASS_TEXT
            view.setMinLines(1)
            view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
            view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
            view.setAfterTextChanged {
                getViewModel().putData(fieldConfiguration, it.trim().ifEmpty { null })

            }
            // apply a value already held by the data model
            getViewModel().getData(fieldConfiguration)?.let {
                if(it is String) {
                    view.value = it
                }
            }

            return ConfigurationView(
                fieldConfiguration,
                view,
                onFinished = {
                    getViewModel().putData(fieldConfiguration, view.value?.trim()?.ifEmpty { null })
                }
            )
        }

    }

    /**
     * INT gets a numeric keyboard with the signed flag; DECIMAL and FLOAT get the decimal flag
     * instead.
     */
    private fun addNumber(fieldConfiguration: FieldConfiguration): ConfigurationView {
        val inputType =
            InputType.TYPE_CLASS_NUMBER or if (fieldConfiguration.fieldType == FieldType.INT) InputType.TYPE_NUMBER_FLAG_SIGNED else InputType.TYPE_NUMBER_FLAG_DECIMAL

        val view = CellTextEditInlineView(requireContext(), null)

        view.title = fieldConfiguration.title
        view.hint = getString(2131952742)
        view.setShowColon(false)
        view.value = fieldConfiguration.value
        view.inputType = InputType.TYPE_CLASS_NUMBER or inputType
        view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setAfterTextChanged {
            // Text is parsed on every change: INT uses toIntOrNull, the other number types
            // toFloatOrNull, so "1.5" parses as 1.5 for FLOAT but as null for INT.
            val value = if (fieldConfiguration.fieldType == FieldType.INT) {
                it.toIntOrNull()
            } else {
                it.toFloatOrNull()
            }

            // The parsed number is stored in string form, so "007" under INT becomes 7 and is
            // stored as "7".
            getViewModel().putData(fieldConfiguration, value.toString())
        }

        // apply a value already held by the data model
        if(fieldConfiguration.fieldType == FieldType.INT){
            // An entry is only applied when its runtime type matches the field: Int for INT, Float
            // for the other number types.
            getViewModel().getData(fieldConfiguration)?.let {
                if(it is Int) {
                    view.value = it.toString()
                }
            }
        }else{
            getViewModel().getData(fieldConfiguration)?.let {
                if(it is Float) {
                    view.value = it.toString()
                }
            }
        }

        // Unlike the listener, onFinished stores the parsed number itself, or null when the text
        // is missing or does not parse.
        return ConfigurationView(
            fieldConfiguration,
            view,
            onFinished = {
                val value = if (fieldConfiguration.fieldType == FieldType.INT) {
                    view.value?.toIntOrNull()
                } else {
                    view.value?.toFloatOrNull()
                }

                getViewModel().putData(fieldConfiguration, value)
            }
        )
    }

    /**
     * A stored value of "1" means checked; any other value, including null, leaves the switch off.
     * Toggling stores "1" or "0".
     */
    private fun addSwitch(fieldConfiguration: FieldConfiguration): ConfigurationView {

        val view = CellSwitchView(requireContext(), null)
        view.title = fieldConfiguration.title
        view.setShowColon(false)
        view.setSwitchIsChecked(fieldConfiguration.value == "1")
        view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_color_red))
        view.onCellClicked = { _, isChecked ->
            getViewModel().putData(fieldConfiguration, (if (isChecked) 1 else 0).toString())

        }

        // apply a value already held by the data model
        getViewModel().getData(fieldConfiguration)?.let {
            // Only an Int entry changes the switch here, and only 1 turns it on.
            if(it is Int) {
                view.switchIsChecked = it == 1
            }
        }


        return ConfigurationView(
            fieldConfiguration,
            view,
            onFinished = {
                getViewModel().putData(fieldConfiguration, (if (view.switchIsChecked) 1 else 0).toString())
            }
        )
    }

    /**
     * The default selection is the option whose id equals valueId; with no match, or when
     * selectValues is null, there is no default.
     */
    private fun addSelect(fieldConfiguration: FieldConfiguration): ConfigurationView {

        val isSingleSelect = fieldConfiguration.fieldType == FieldType.SINGLE_SELECT

        val defaultSelection: KeyValue? =
            fieldConfiguration.selectValues?.find { it.id == fieldConfiguration.valueId }?.let {
                KeyValue(it.id, it.value)
            }

        // This overwrites the valueId seeded by updateUI, so an id missing from the options is
        // stored as null.
        if (defaultSelection == null) {
            getViewModel().putData(fieldConfiguration, null)
        }

        val view = CellSelectView(requireContext(), null)
        view.title = fieldConfiguration.title
        view.hint = getString(2131952288)
        view.setShowColon(false)

        view.setMulti(!isSingleSelect)
        view.setData(fieldConfiguration.selectValues)
        // Starts with either the single matched option or nothing selected.
        view.selectedItems = if (defaultSelection == null) mutableListOf() else mutableListOf(defaultSelection)
        view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setOnSelectionChanged { selectedItems: MutableList<KeyValue>? ->
            if (isSingleSelect) {
                // Single select stores the first selected id or null; multi select stores the full
                // list of ids.
                getViewModel().putData(fieldConfiguration, selectedItems?.map { it.id }?.toList()?.firstOrNull())
            } else {
                // put the resulting list into the data model
                getViewModel().putData(fieldConfiguration, selectedItems?.map { it.id }?.toList())
            }
        }

        // apply a selection already held by the data model
        if(isSingleSelect){
            // A String entry is matched against option ids; with no match, or null options, the
            // selection becomes empty.
            getViewModel().getData(fieldConfiguration)?.let {
                if(it is String) {
                    // use the selected value as default selection
                    val selection = fieldConfiguration.selectValues?.filter { dt ->
                        dt.id == it
                    }?.toMutableList() ?: mutableListOf()
                    view.selectedItems = selection
                }
            }
        }else{
           getViewModel().getData(fieldConfiguration)?.let {
               // Every option whose id appears in the stored list is selected, e.g. stored ids [a,
               // c] among options a, b, c select a and c.
               if(it is List<*>) {
                   // use the selected values as default selection
                   val selection = fieldConfiguration.selectValues?.filter { dt ->
                       it.contains( dt.id )
                   }?.toMutableList() ?: mutableListOf()
                   view.selectedItems = selection
               }
            }
        }


        return ConfigurationView(
            fieldConfiguration,
            view,
            onFinished = {
                if (isSingleSelect) {
                    // Single select stores null when there is no selection or the id is an empty
                    // string; multi select stores null for an empty list.
                    getViewModel().putData(fieldConfiguration, view.selectedItems.map { it.id }.toList().firstOrNull()?.ifEmpty { null })
                } else {
                    // put the resulting list into the data model
                    getViewModel().putData(fieldConfiguration, view.selectedItems.map { it.id }.toList().ifEmpty { null })
                }
            }
        )
    }

    /**
     * timeOnly is true for DATE_TIME, TIME and TIMESTAMP, and dateOnly only for TIME. Traced: DATE
     * shows the date alone, TIME shows the time alone, and DATE_TIME or TIMESTAMP show both.
     */
    private fun addDateTime(fieldConfiguration: FieldConfiguration): ConfigurationView {
        val timeOnly = fieldConfiguration.fieldType == FieldType.DATE_TIME ||
                fieldConfiguration.fieldType == FieldType.TIME ||
                fieldConfiguration.fieldType == FieldType.TIMESTAMP

        val dateOnly = fieldConfiguration.fieldType == FieldType.TIME

        val view = CellDateTimeView(requireContext(), null)
        view.title = fieldConfiguration.title
        view.hint = getString(2131952288)
        view.setShowColon(false)
        view.isShowTime = timeOnly
        view.isShowDate = !dateOnly
        view.value = fieldConfiguration.value
        view.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        view.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.onoffice_text_blue))
        // The picker opens at the current moment; its result is shown in the cell and stored as a
        // LocalTime for TIME and as a DateTime otherwise.
        view.onCellClicked = {
            selectDate(
                requireContext(),
                false,
                DateTime.now(),
                onlyTime = dateOnly
            ) {
                view.setDateTime(it)

                if (dateOnly) {
                    getViewModel().putData(fieldConfiguration, it.toLocalTime())
                } else {
                    getViewModel().putData(fieldConfiguration, it)
                }

            }
        }

        // Safe casts mean an entry of the wrong type is ignored and the cell keeps
        // fieldConfiguration.value.
        if (dateOnly) {
            // check for already existing values
            val date = getViewModel().getData(fieldConfiguration) as? LocalTime

            date?.let {
                // A stored LocalTime is shown by placing it on today's date.
                view.setDateTime(it.toDateTimeToday())
            }
        } else {
            val defaultDate = getViewModel().getData(fieldConfiguration) as? DateTime
            defaultDate?.let {
                view.setDateTime(it)
            }
        }

        // Stores null when the cell holds no date and time.
        return ConfigurationView(
            fieldConfiguration,
            view,
            onFinished = {
                if (dateOnly) {
                    getViewModel().putData(fieldConfiguration, view.getDateTime()?.toLocalTime())
                } else {
                    getViewModel().putData(fieldConfiguration, view.getDateTime())
                }
            }
        )
    }


}
