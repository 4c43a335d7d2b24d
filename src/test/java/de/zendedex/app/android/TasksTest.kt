/*
 * Creates an activity entry and tasks through the app's forms the way a user would, then reads
 * what reached the test backend's store. The helpers form a chain: newFromMenu opens a form from
 * the bottom sheet, choose and edit fill its cells, and pickAddress follows the search activity
 * the form starts and feeds its result back. A toolbar action then saves the form. The main looper
 * is run after every UI step so that posted work, fragments and dialogs exist before the next
 * lookup. The tall 1600dp screen gives the long forms room to lay out every cell.
 */
package de.zendedex.app.android

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.activities.CreateTaskActivity
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.fragments.CreateActivityFragment
import de.zendedex.app.android.fragments.task.CreateTaskFragment
import de.zendedex.app.base.views.CellIconAttachmentView
import de.zendedex.app.base.views.CellSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
class TasksTest : AppTest() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search for the first TextView whose text equals text or, when whole is false,
     * merely contains it; children are visited by index, so the first match in layout order wins,
     * and null means none.
     */
    private fun View.withText(text: String, whole: Boolean = true): View? = when {
        this is TextView && (this.text.toString() == text || !whole && this.text.contains(text)) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text, whole) }
        else -> null
    }

    /**
     * Climbs from a label to the nearest ancestor with a click listener, because the listener sits
     * on the row rather than on its text; the cast throws once it passes a root that is not a
     * View.
     */
    private fun View.clickable(): View {
        var v = this
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun MainActivity.newFromMenu(text: Int) {
        findViewById<View>(R.id.btnAdd).performClick()
        idle()
        // The add button opens a dialog fragment tagged ModalBottomSheet; its entries are searched
        // in that dialog's window because they are not in the activity's view tree.
        val sheet = supportFragmentManager.findFragmentByTag("ModalBottomSheet") as DialogFragment
        sheet.dialog!!.window!!.decorView.withText(getString(text))!!.clickable().performClick()
        idle()
    }

    private fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun choose(cell: CellSelectView, label: String) {
        lateinit var dialog: AlertDialog
        // The cell's choices may not be loaded yet: each attempt opens the dialog and, if it lists
        // one entry or fewer, dismisses it and retries, so the dialog kept has real choices.
        waitFor("the choices of the cell") {
            cell.performClick()
            idle()
            dialog = ShadowDialog.getLatestDialog() as AlertDialog
            (dialog.listView.adapter.count > 1).also { if (!it) dialog.dismiss() }
        }
        val list = dialog.listView
        // first throws when no entry's text equals label; the item click needs a real row view
        // from the adapter, and the choice only takes effect when the positive button confirms it.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Picks [name] in the address search the form starts and hands the result back to [main]. */
    private fun pickAddress(main: MainActivity, name: String) {
        // The form starts the search for a result; its intent is used to build the search
        // activity, and the search's result intent is later handed back through receiveResult, as
        // the system would do.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        search.findViewById<SearchView>(R.id.search_view).setQuery(name, true)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the search result") { list.withText(name, false) != null }
        var row = list.withText(name, false)!!
        // Climbs to the direct child of the RecyclerView, the row that holds the click listener.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idle()
        // Confirming goes through the toolbar of the last fragment in the search activity, the one
        // the row click opened.
        search.supportFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_confirm, 0)
        idle()
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        idle()
    }

    @Test
    fun activityCreatedWithAnAddressIsStoredAsAgentsLogEntry() {
        val main = signedIn()
        main.newFromMenu(R.string.activity_new)
        // The form fragment can appear before its view exists, so both are awaited.
        waitFor("the form") { main.current() is CreateActivityFragment && main.current()!!.view != null }
        val form = main.current()!!.requireView()
        val kind = form.findViewById<CellSelectView>(R.id.cellActivityKind)
        choose(kind, "Telefonat")
        form.findViewById<ViewGroup>(R.id.cellTaskDescription).edit().setText("Rückruf vereinbart")
        form.findViewById<CellIconAttachmentView>(R.id.cvAddReceiver).performClick()
        pickAddress(main, "Mustermann")
        main.current()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)

        // The save reaches the backend later, so the store is polled and the newest agentslog
        // record is checked.
        waitFor("the entry") { backend.store().records("agentslog").isNotEmpty() }
        val e = backend.store().records("agentslog").last().getAsJsonObject("elements")
        assertEquals("Rückruf vereinbart", e.get("note").asString)
        assertEquals("Telefonat", e.get("actionkind").asString)
        // The address picked in the search must arrive as a list with exactly one id, the one the
        // test expects for that name.
        assertEquals(listOf(301), e.getAsJsonArray("addressids").map { it.asInt })
    }

    @Test
    fun taskCreatedWithResponsibleUserAndAddressIsStoredWithItsRelation() {
        val main = signedIn()
        main.newFromMenu(R.string.menu_new_task)
        waitFor("the form") { main.current() is CreateTaskFragment && main.current()!!.view != null }
        val form = main.current()!!.requireView()
        // Responsible person and editor show the name a user reads.
        waitFor("the default responsible user and editor") { listOf(R.id.cellResponsiblePerson, R.id.cellEditor).all { "Anna Berg" in texts(form.findViewById(it)) } }
        choose(form.findViewById(R.id.cellActionType), "Rückruf")
        form.findViewById<ViewGroup>(R.id.cellTaskSubject).edit().setText("Exposé nachreichen")
        form.findViewById<CellIconAttachmentView>(R.id.cvAddReceiver).performClick()
        pickAddress(main, "Mustermann")
        main.current()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0)

        waitFor("the task") { backend.store().records("task").isNotEmpty() }
        val task = backend.store().records("task").last()
        val e = task.getAsJsonObject("elements")
        // The fields may sit under a data object or directly in elements; the assertions accept
        // either shape.
        assertEquals("Exposé nachreichen", e.getAsJsonObject("data")?.get("description")?.asString ?: e.get("description").asString)
        assertEquals("anna", (e.getAsJsonObject("data") ?: e).get("signatureWorker").asString)
        assertEquals(11, (e.getAsJsonObject("data") ?: e).get("referenceId").asInt)
        // The link between task and address is a separate relation record written after the task,
        // so it is awaited on its own; it must name the new task's id and the address id.
        waitFor("the relation") { backend.store().records("relation").any { it.toString().contains("task:address") } }
        val relation = backend.store().records("relation").last { it.toString().contains("task:address") }.toString()
        assertTrue(relation, relation.contains(task.get("id").asString) && relation.contains("301"))
    }

    @Test
    fun sharedFilesBecomeTheTaskFilesAndTheFormWantsAnActionType() {
        signedIn()
        // Two real files in the cache directory are put into the clip data of an
        // ACTION_SEND_MULTIPLE intent, the way another app shares several files.
        val files = listOf("expose.pdf", "grundriss.txt").map { File(app.cacheDir, it).apply { writeText("Inhalt von $it") } }
        val share = Intent(app, CreateTaskActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE)
        share.clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { addItem(ClipData.Item(Uri.fromFile(files[1]))) }
        val form = Robolectric.buildActivity(CreateTaskActivity::class.java, share).setup().get()
            .supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        // Both shared files are attachments of the form before anything is saved.
        assertEquals(2, form.findViewById<CellIconAttachmentView>(R.id.cvAddAttachment).count)
        waitFor("the default responsible user") { texts(form.findViewById(R.id.cellResponsiblePerson)).any { it.contains("Anna") } }
        form.findViewById<ViewGroup>(R.id.cellTaskSubject).edit().setText("Unterlagen prüfen")
        val done = { form.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_done, 0) }

        // This first save has no action type: a warning dialog appears and no task is stored.
        // After a type is chosen, the second save stores the task and then its two files.
        done()
        idle()
        assertTrue(texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(app.getString(R.string.dialog_warning_task_not_saved)))
        assertTrue(backend.store().records("task").isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
        choose(form.findViewById(R.id.cellActionType), "Rückruf")
        done()
        waitFor("the task's files") { backend.store().records("file").size == 2 }
        val task = backend.store().records("task").single().get("id").asInt
        // Each file keeps its name and is tied to the new task's id, in the order the files were
        // shared.
        assertEquals(listOf("expose.pdf" to task, "grundriss.txt" to task),
            backend.store().records("file").map { it.getAsJsonObject("elements").let { e -> e.get("originalname").asString to e.get("relatedRecordId").asInt } })
    }

    /**
     * Finds the first EditText inside a cell by depth-first search; the !! fails the test when the
     * cell has none.
     */
    private fun ViewGroup.edit(): EditText {
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(this)!!
    }
}
