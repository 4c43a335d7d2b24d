/*
 * Shows a dialog of seven fixed text-size options, each a radio row previewing its size, with the
 * row matching selected pre-checked. Choosing a row dismisses the dialog and hands that TextSize
 * to onSelected.
 */
package de.zendedex.app.android.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.android.databinding.DialogSelectTextSizeBinding
import de.zendedex.app.android.databinding.ItemTextSizeBinding

object SelectTextSizeDialog {
    /**
     * Only textSize takes part in equals and hashCode; webviewTextSize is set afterwards.
     */
    data class TextSize(val textSize: Int) {
        var webviewTextSize: Int = 0
    }

    private fun createTextViewItem(context: Context, selected: Boolean, textSize: TextSize, onSelected: (TextSize) -> Unit): View {
        val binding = ItemTextSizeBinding.inflate(LayoutInflater.from(context), null, false)
        binding.radioButton.setOnClickListener { onSelected(textSize) }
        binding.tvTitle.setOnClickListener { onSelected(textSize) }
        binding.radioButton.isChecked = selected
        binding.tvTitle.text = textSize.textSize.toString() + " px Abc"
        // TextView.setTextSize(float) treats the value as sp.
        binding.tvTitle.textSize = textSize.textSize.toFloat()
        return binding.root
    }

    fun showDialog(context: Context, selected: Int, onSelected: (TextSize) -> Unit) {
        val dialog = AlertDialog.Builder(context).create()
        val binding = DialogSelectTextSizeBinding.inflate(LayoutInflater.from(context), null, false)

        // Shared by every row so each choice closes the dialog before reporting.
        val onSizeSelected = { textSize: TextSize ->
            dialog.dismiss()
            onSelected(textSize)
        }

        // webviewTextSize is the 1-based position: 10 gets 1, 34 gets 7. A selected value not in
        // this list leaves every row unchecked.
        listOf(
                TextSize(10),
                TextSize(14),
                TextSize(18),
                TextSize(22),
                TextSize(26),
                TextSize(30),
                TextSize(34)
        ).forEachIndexed { index, textSize ->
            textSize.webviewTextSize = index + 1
            binding.linearLayout.addView(
                    createTextViewItem(context, textSize.textSize == selected, textSize, onSizeSelected)
            )
        }

        dialog.setView(binding.root)
        dialog.show()
    }
}
