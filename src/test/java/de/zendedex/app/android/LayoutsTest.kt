/*
 * Inflates every generated view binding in a plain AppCompat activity and checks the select cell's
 * dialog-driven selection. activity applies the app theme before setup so inflated views resolve
 * its attributes. texts collects the non-empty texts of visible TextViews in view order, and the
 * cell assertions compare them with title and chosen labels.
 */
package de.zendedex.app.android

import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.views.CellSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        val activity = activity()
        val inflater = LayoutInflater.from(activity)
        // Lists the compiled class files in both binding packages. This needs those packages as
        // directories on the class path, since a jar URI cannot become a File.
        val bindings = listOf("de/zendedex/app/android/databinding", "de/zendedex/app/base/databinding").flatMap { dir ->
            File(ClassLoader.getSystemResource(dir).toURI()).list()!!
                .filter { it.endsWith("Binding.class") }
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }
        // Guards against the scan finding few or no classes, which would let the test pass without
        // inflating anything.
        assertTrue(bindings.size > 140)
        val failures = bindings.mapNotNull { binding ->
            try {
                val parent = FrameLayout(activity)
                // Most bindings have a three-argument inflate with an attach flag. Those whose
                // layout has a merge root only have inflate(inflater, parent).
                val attaching = binding.methods.find { it.name == "inflate" && it.parameterCount == 3 }
                if (attaching != null) {
                    attaching.invoke(null, inflater, parent, false)
                } else {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                }
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        // Comparing with "" makes a failing run list every binding that threw and its exception.
        // Only exceptions thrown inside inflate are collected; anything else fails at once.
        assertEquals("", failures.joinToString("\n"))
    }

    @Test
    fun selectCellShowsAndReportsTheChosenEntries() {
        val activity = activity()
        val entries = listOf(KeyValue("1", "Balkon"), KeyValue("2", "Garten"), KeyValue("3", "Keller"))
        val reported = mutableListOf<List<String>?>()
        // Each call builds a new cell with Balkon preselected and makes it the activity's whole
        // content, replacing the previous cell.
        fun cell(multi: Boolean) = CellSelectView(activity, null).apply {
            title = "Ausstattung"
            hint = "Bitte wählen"
            setShowColon(false)
            setMulti(multi)
            setData(entries)
            selectedItems = mutableListOf(entries[0])
            setOnSelectionChanged { reported.add(it?.map { item -> item.id }) }
            activity.setContentView(this)
        }
        // Opens the cell's dialog, clicks the positions in order and confirms with the positive
        // button, idling the looper so the dialog shows and the result is delivered.
        fun choose(cell: CellSelectView, vararg positions: Int) {
            cell.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            positions.forEach { dialog.listView.performItemClick(null, it, it.toLong()) }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val single = cell(multi = false)
        assertEquals(listOf("Ausstattung", "Balkon"), texts(single))
        choose(single, 1)
        assertEquals(listOf("2"), reported.last())
        assertEquals(listOf("Ausstattung", "Garten"), texts(single))

        val multi = cell(multi = true)
        // Positions 2 then 0 toggle Keller on and Balkon off, so the report is ["3"].
        choose(multi, 2, 0)
        assertEquals(listOf("3"), reported.last())
        assertEquals(listOf("Ausstattung", "Keller"), texts(multi))
        // Toggling Keller off leaves nothing chosen, so the hint shows instead of a label.
        choose(multi, 2)
        assertEquals(listOf("Ausstattung", "Bitte wählen"), texts(multi))
    }

    private fun texts(root: android.view.View): List<String> = when {
        root.visibility != android.view.View.VISIBLE -> emptyList()
        root is android.widget.TextView -> listOf(root.text.toString()).filter { it.isNotEmpty() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
