/*
 * Shows a Material bottom sheet with an optional header title and one tappable row per item, each
 * row having a label, an optional icon and an optional error-colored label. The caller must call
 * setup before the sheet is shown, because onViewCreated reads those fields once to build the
 * rows. Tapping a row reports its index and closes the sheet. Closing it any other way calls the
 * dismiss callback. The sheet opens fully expanded.
 */
package de.zendedex.app.android.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemBottomSheetBinding
import de.zendedex.app.android.databinding.ItemHeaderBottomSheetBinding

class ModalBottomSheet : BottomSheetDialogFragment() {

    private var title: String = ""
    /**
     * Each Triple holds a label, an optional drawable resource id, and a flag that paints the
     * label in the error color when true. Null means setup was never called.
     */
    private var items: List<Triple<String, Int?, Boolean?>>? = null
    private var onItemSelected: ((Int) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    companion object {
        const val TAG = "ModalBottomSheet"
    }

    fun setup(
        title: String,
        items: List<Triple<String, Int?, Boolean?>>,
        onItemSelected: (Int) -> Unit,
        onDismiss: (() -> Unit)?
    ) {
        this.title = title
        this.items = items
        this.onItemSelected = onItemSelected
        this.onDismiss = onDismiss
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.item_bottom_sheet_container, container, false)

    /**
     * Runs on every dismissal, including one caused by a row tap, where onDismiss has already been
     * cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding: ItemHeaderBottomSheetBinding
        val views: MutableList<View> = mutableListOf()
        // Without items there is nothing to show, so the sheet closes itself at once.
        if (items == null) {
            dismiss()
            return
        }

        binding = ItemHeaderBottomSheetBinding.inflate(layoutInflater, null, false)
        binding.tvTitle.text = title
        // A blank title only hides the text, and the header view is still added as the first
        // child.
        if (title.isBlank()) binding.tvTitle.visibility = View.GONE
        views.add(binding.root)

        items?.forEachIndexed { index, triple ->
            val buttonBinding = ItemBottomSheetBinding.inflate(layoutInflater, null, false)
            buttonBinding.tvTitle.text = triple.first
            if (triple.third == true) {
                context?.getColor(R.color.error)
                    ?.let { buttonBinding.tvTitle.setTextColor(it) }
            }
            triple.second?.let {
                buttonBinding.ivIcon.setImageResource(it)
            }
            buttonBinding.root.setOnClickListener {
                // The index is the item's position in items, so tapping the second row passes 1.
                onItemSelected?.invoke(index)
                // a selection closes the sheet without triggering the dismiss callback
                onDismiss = null
                dismiss()
            }

            views.add(buttonBinding.root)
        }
        val containerView = view.findViewById<LinearLayout>(R.id.container)
        views.forEach { containerView.addView(it) }

        val dialog = dialog as? BottomSheetDialog
        // Opens the sheet fully expanded rather than at its peek height.
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
