package de.zendedex.app.android

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import de.zendedex.app.android.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressesTest : AppTest() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Clicks the entry [text] of the dashboard's "+" menu. */
    private fun MainActivity.newFromMenu(text: Int) {
        findViewById<View>(R.id.btnAdd).performClick()
        idle()
        val sheet = supportFragmentManager.findFragmentByTag("ModalBottomSheet") as DialogFragment
        var item = sheet.dialog!!.window!!.decorView.withText(getString(text))!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        idle()
    }

    private fun MainActivity.type(cell: Int, text: String) {
        findViewById<View>(cell).findViewById<EditText>(de.zendedex.app.base.R.id.etValue).setText(text)
    }

    private fun MainActivity.toolbarAction(item: Int) {
        supportFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun stored(lastName: String): JsonObject = backend.store().records("address")
        .map { it.getAsJsonObject("elements") }.first { it.get("Name")?.asString == lastName }

    @Test
    fun newAddressFromTheFormIsStoredOnTheBackend() {
        val main = signedIn()
        main.newFromMenu(R.string.address_list_new_address)
        main.type(R.id.cellFirstname, "Jana")
        main.type(R.id.cellName, "Neumann")
        main.type(R.id.cellEmail, "jana@neu.example")
        main.type(R.id.cellPhoneNumbers, "0171 2223334")
        waitFor("the form's defaults") { texts(main.findViewById(R.id.cellCountry)).contains("Deutschland") }
        main.toolbarAction(R.id.menu_create_address_create)
        waitFor("the new address") { backend.store().records("address").size == 3 }

        val address = stored("Neumann")
        assertEquals("Jana", address.get("Vorname").asString)
        assertEquals("jana@neu.example", address.get("Email").asString)
        assertEquals("DEU", address.get("Land").asString)
        assertEquals("DEU", address.get("SpracheKontakt").asString)
        assertEquals("anna", address.get("Benutzer").asString)
    }
}
