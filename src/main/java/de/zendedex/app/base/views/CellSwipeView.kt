/*
 * Hosts one caller-supplied cell view beside a row of icon buttons, each carrying an id and a
 * value of type T that are handed back on click. Both constructors call setup, which must finish
 * before addButton, clearButtons or setCell, because those use its lateinit containers. Each
 * addButton or clearButtons call rebuilds the whole button row from the buttons list.
 */
package de.zendedex.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.dp

class CellSwipeView<T> : FrameLayout {
	/**
	 * Describes one button. The id and data are passed unchanged to onClicked when the button is
	 * tapped.
	 */
	private data class SwipeButton<T>(
			val id: Int,
			val icon: Int,
			val background: Int,
			val tint: Int,
			val data: T?,
			val onClicked: ((Int, T?) -> Unit)? = null
	)

	private lateinit var containerButton: ViewGroup
	private lateinit var containerCell: ViewGroup
	private lateinit var view: View
	private val buttons: MutableList<SwipeButton<T>> = mutableListOf()

	constructor(context: Context) : super(context) {
		setup(context, null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		setup(context, attrs)
	}

	private fun createButton(button: SwipeButton<T>): View {
		val view = ImageView(context).apply {
			setImageResource(button.icon)
			setColorFilter(ContextCompat.getColor(context, button.tint))
			setBackgroundColor(ContextCompat.getColor(context, button.background))

			// Without a callback the button gets no click listener.
			if (button.onClicked != null) {
				setOnClickListener {
					button.onClicked.invoke(button.id, button.data)
				}
			}

			setPadding(12.dp(), 12.dp(), 12.dp(), 12.dp())
		}

		return view
	}

	private fun setup(context: Context, attrs: AttributeSet?) {
		val inflater = LayoutInflater.from(context)

		// With attachToRoot set, inflate returns this view itself, so the containers are looked up
		// within it.
		view = inflater.inflate(R.layout.layout_cell_swipe_view, this, true)
		containerButton = view.findViewById(R.id.buttonContainer)
		containerCell = view.findViewById(R.id.cellContainer)
	}

	private fun updateButtons() {
		// Clearing first keeps the row matching the list; otherwise each rebuild would duplicate
		// earlier buttons.
		containerButton.removeAllViews()

		val size = 48.dp()
		// Every button is 48 dp wide and full height, and all of them share this one params
		// object.
		val params = LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)

		for (button in buttons) {
			containerButton.addView(createButton(button), params)
		}
	}

	fun addButton(id: Int, icon: Int, background: Int, tint: Int, data: T?, onClicked: ((Int, T?) -> Unit)? = null) {
		buttons.add(SwipeButton(id, icon, background, tint, data, onClicked))

		updateButtons()
	}

	fun clearButtons() {
		buttons.clear()

		updateButtons()
	}

	fun setCell(view: View) {
		// Removes any previous cell, so at most one cell is shown.
		containerCell.removeAllViews()
		containerCell.addView(view)
	}
}
