/*
 * Creates a property through the app's add wizard and checks that a background worker writes the
 * estate and its photo to the backend. A @Before step gives the process a validated network and a
 * WorkManager bound to this test's application, so the upload work may run. The view extension
 * helpers search the visible view tree by label, pick entries in list dialogs, and type into the
 * value field that belongs to a label. The test walks the kind and marketing choices, a field
 * group, the photo picker and the create button, then reads the stored records.
 */
package de.zendedex.app.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PropertyCreationTest : AppTest() {

    /** A validated network (the upload's constraint); WorkManager and its constraint trackers of this test's application, in this process, set as work-testing does. */
    @Before
    fun workManagerOfThisApp() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The upload's work waits for a validated network, so the active network is given that
        // capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Clears the trackers' cached singleton through reflection, so they are built again for
        // this application instead of being reused from an earlier test.
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val configuration = Configuration.Builder().setDefaultProcessName(app.packageName).build()
        // Makes a WorkManager built on this application and configuration the instance that the
        // app's code will get.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search for the first visible TextView whose text, with a trailing colon dropped,
     * equals the label. A hidden view is skipped together with all its children. Example: a label
     * reading "Kaltmiete:" matches "Kaltmiete".
     */
    private fun View.withText(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString().removeSuffix(":") == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Opens the list dialog behind a cell, clicks the entry at the given index and confirms with
     * the positive button. It then drains the looper so the choice is applied before the next
     * lookup.
     */
    private fun View.choose(cell: Int, item: Int) {
        findViewById<View>(cell).click()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(dialog.listView).performItemClick(item)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun View.typeInto(cell: String, text: String) {
        var view = withText(cell)!!
        // Climbs from the label through its parents until one holds a value field, so the text
        // goes into that label's own row. It throws if the label is not found.
        while (view.findViewById<EditText>(de.zendedex.app.base.R.id.etValue) == null) view = view.parent as View
        view.findViewById<EditText>(de.zendedex.app.base.R.id.etValue).setText(text)
    }

    @Test
    fun propertyFromTheWizardIsCreatedOnTheBackendByTheWorker() {
        val main = signedIn()
        val root = main.window.decorView
        main.findViewById<View>(R.id.btnAdd).performClick()
        idle()
        (main.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as DialogFragment)
            .dialog!!.window!!.decorView.withText(main.getString(R.string.properties))!!.click()
        waitFor("the estate kinds") { root.withText("Wohnung") != null }
        root.choose(R.id.cellKind, 1)
        root.choose(R.id.cellCommercializationType, 1)
        root.findViewById<View>(R.id.btnContinue).click()
        waitFor("the field groups") { root.withText("Basisdaten") != null }
        root.withText("Basisdaten")!!.click()
        waitFor("the fields") { root.withText("Kaltmiete") != null }
        // The chosen kind and marketing type show rent fields, so the purchase price label must
        // not appear.
        assertNull(root.withText("Kaufpreis"))
        root.typeInto("Objekttitel", "Reihenhaus mit Garten")
        root.typeInto("Kaltmiete", "1800")
        // Back leaves the field group and returns to the wizard overview.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        root.withText(main.getString(R.string.general_photos))!!.click()
        // The photo row's label carries the current photo count, which is zero before any photo is
        // added.
        root.withText(main.getString(R.string.general_photos) + ": 0")!!.click()
        val photo = File(app.cacheDir, "garten.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Answers the picker that the app started for a result with a small PNG from the cache
        // directory, as a gallery would.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        root.findViewById<View>(R.id.btnCreate).click()
        // The file record appears only after the worker has run the upload, so the estate record
        // is in place by then.
        waitFor("the estate's photo") { backend.store().records("file").isNotEmpty() }

        // The last estate record is the one just created; its elements hold the field values under
        // lower-case keys.
        val estate = backend.store().records("estate").last().getAsJsonObject("elements")
        assertEquals("Reihenhaus mit Garten", estate.get("objekttitel").asString)
        assertEquals("1800", estate.get("kaltmiete").asString)
        assertEquals("haus", estate.get("objektart").asString)
        assertEquals("einfamilienhaus", estate.get("objekttyp").asString)
        assertEquals("miete", estate.get("vermarktungsart").asString)
        // Exactly one file record is expected, because single() fails on none or on several.
        val file = backend.store().records("file").single().getAsJsonObject("elements")
        assertEquals(listOf("estate", estate.get("Id").asString, "Foto", "garten.png"),
            listOf("module", "relatedRecordId", "category", "originalname").map { file.get(it).asString })
    }
}
