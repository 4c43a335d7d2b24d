/*
 * Shows one drawing pad per signature element and hands the drawn signatures to the survey
 * controller on save. newInstance stores the element ids and labels as two parallel lists; setup
 * walks them by index, adding a label and a pad for each and keeping the pads by id in insertion
 * order. On save, only pads with strokes are rendered to PNG, Base64 encoded and passed with their
 * ids to the controller of the activity's SurveyDetailEditViewModel before going back.
 */
package de.zendedex.app.android.fragments.survey

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentModularFieldsBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.viewmodels.SurveyDetailEditViewModel
import de.zendedex.app.base.model.SignatureSurveyElement
import java.io.ByteArrayOutputStream

/**
 * Lets the signature questions of a questionnaire be signed with a finger; saving stores the
 * signatures as PNG images.
 */
class SignFragment : BaseFragment<FragmentModularFieldsBinding>(FragmentModularFieldsBinding::inflate) {

    override val titleId: Int = R.string.action_add_signature
    override val menuId: Int = R.menu.menu_save

    /**
     * Keyed by element id; insertion order keeps the signatures in the order of the elements.
     */
    private val pads = LinkedHashMap<String, SignaturePad>()

    override fun setup(view: View, savedInstanceState: Bundle?) {
        binding.pbLoadFields.isVisible = false
        val ids = requireArguments().getStringArrayList(ARG_IDS).orEmpty()
        val labels = requireArguments().getStringArrayList(ARG_LABELS).orEmpty()
        // 180 dp in pixels, for example 540 px at density 3.
        val height = (180 * resources.displayMetrics.density).toInt()
        // Labels are read with getOrNull, so a missing label leaves an empty text instead of
        // failing.
        ids.forEachIndexed { index, id ->
            binding.fieldContainer.addView(TextView(requireContext()).apply { text = labels.getOrNull(index) })
            val pad = SignaturePad(requireContext())
            pad.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            binding.fieldContainer.addView(pad)
            pads[id] = pad
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.menu_save) return super.onMenuItemSelected(menuItem)
        // Pads without strokes are left out, so an unsigned element sends nothing.
        val signatures = pads.filter { it.value.hasSignature() }.map { (id, pad) -> id to pad.toBase64Png() }
        // Taken from the activity, so this is the same view model instance the survey screen gets
        // from the activity.
        ViewModelProvider(requireActivity())[SurveyDetailEditViewModel::class.java].controller.sign(signatures)
        baseActivity?.goBack()
        return true
    }

    /**
     * Records the strokes drawn on it.
     */
    private class SignaturePad(context: Context) : View(context) {
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 4 * context.resources.displayMetrics.density
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        /**
         * Set only on move or up, so a touch that never reaches those events does not count as a
         * signature.
         */
        private var drawn = false

        init {
            setBackgroundColor(Color.WHITE)
        }

        fun hasSignature() = drawn

        /**
         * Strokes are appended to one path: down starts a new subpath, move and up extend it.
         * Asking the parent not to intercept keeps a scrolling container from taking the gesture,
         * and returning true keeps the following events coming.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    path.lineTo(event.x, event.y)
                    drawn = true
                }
            }
            parent?.requestDisallowInterceptTouchEvent(true)
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }

        fun toBase64Png(): String {
            // Width and height are at least 1 because createBitmap rejects zero, which an
            // unmeasured pad would give; drawing the view paints its white background and then the
            // path.
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            val bytes = ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.toByteArray()
            }
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }

    companion object {
        private const val ARG_IDS = "extra.signature.ids"
        private const val ARG_LABELS = "extra.signature.labels"

        fun newInstance(elements: List<SignatureSurveyElement>) = SignFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_IDS, ArrayList(elements.map { it.id }))
                putStringArrayList(ARG_LABELS, ArrayList(elements.map { it.label.orEmpty() }))
            }
        }
    }
}
