/*
 * Robolectric tests drive the address screens while signed in against the loopback backend from
 * AppTest, then check what its record store holds or what an activity returns. Each test starts
 * with signedIn() and a fresh backend. The helpers find views by their visible text, type into
 * form cells, fire toolbar items and idle the main looper between steps. Without those idles,
 * posted clicks and dialogs would not yet exist when the next lookup runs.
 */
package de.zendedex.app.android

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import de.zendedex.app.android.activities.MainActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.zendedex.app.android.activities.SettingsActivity
import de.zendedex.app.android.fragments.CreateAddressFromMailFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAddress
import org.joda.time.DateTime
import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.SearchView
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.base.model.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.ViewModelProvider
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressesTest : AppTest() {

    /**
     * Runs every task already queued on the main looper, so the fragments and dialogs a click
     * posts are in place before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search that returns the first TextView whose text equals [text] once one
     * trailing colon is dropped, so a label "Anrede:" matches "Anrede". It returns null when
     * nothing matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString().removeSuffix(":") == text -> this
        // Children are searched in index order, and the first match in any subtree wins.
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Clicks the entry [text] of the dashboard's "+" menu. */
    private fun MainActivity.newFromMenu(text: Int) {
        // The "+" button opens a bottom sheet by posting to the main looper, so the looper is
        // idled before the sheet fragment is looked up under its tag.
        findViewById<View>(R.id.btnAdd).performClick()
        idle()
        val sheet = supportFragmentManager.findFragmentByTag("ModalBottomSheet") as DialogFragment
        // The menu entries sit in the sheet's own dialog window, not in the activity's, so the
        // search starts at that dialog's decor view. click() then climbs to the clickable row.
        sheet.dialog!!.window!!.decorView.withText(getString(text))!!.click()
    }

    private fun MainActivity.type(cell: Int, text: String) {
        // Every form cell uses the same etValue id, so the field is looked up inside the cell
        // found by [cell] and not in the whole window.
        findViewById<View>(cell).findViewById<EditText>(de.zendedex.app.base.R.id.etValue).setText(text)
    }

    private fun MainActivity.toolbarAction(item: Int) {
        // The last fragment added is taken as the visible screen. performIdentifierAction runs the
        // item's handler as a tap would.
        supportFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        idle()
    }

    /** Types into the form cell titled [title]. */
    private fun MainActivity.typeInto(title: String, text: String) {
        // Starts at the title label and climbs parents until it reaches the first ancestor that
        // holds an etValue field, which is taken as the label's cell.
        var cell = window.decorView.withText(title)!!
        while (cell.findViewById<EditText>(de.zendedex.app.base.R.id.etValue) == null) cell = cell.parent as View
        cell.findViewById<EditText>(de.zendedex.app.base.R.id.etValue).setText(text)
    }

    /**
     * Gives the "elements" of the first stored address whose "Name" equals [lastName]. If there is
     * none, first throws NoSuchElementException.
     */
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
        // Saving waits until the country cell shows "Deutschland". This is what lets Land and
        // SpracheKontakt be checked as "DEU" below.
        waitFor("the form's defaults") { texts(main.findViewById(R.id.cellCountry)).contains("Deutschland") }
        main.toolbarAction(R.id.menu_create_address_create)
        // The count of three assumes the seed's address records plus the one just saved.
        waitFor("the new address") { backend.store().records("address").size == 3 }

        val address = stored("Neumann")
        assertEquals("Jana", address.get("Vorname").asString)
        assertEquals("jana@neu.example", address.get("Email").asString)
        assertEquals("DEU", address.get("Land").asString)
        assertEquals("DEU", address.get("SpracheKontakt").asString)
        // "anna" is the user that signIn types in, so the new record carries the signed-in user.
        assertEquals("anna", address.get("Benutzer").asString)
    }

    @Test
    fun vCardOpenedWithTheAppFillsTheAddressForm() {
        signedIn()
        // In the vCard, N lists the family name, then the given name, so "Berger;Paul" should fill
        // the last-name cell with Berger and the first-name cell with Paul.
        val card = java.io.File(app.filesDir, "kontakt.vcf").apply { writeText("BEGIN:VCARD\nVERSION:3.0\nN:Berger;Paul\nORG:Berger Bau\nEMAIL:paul@berger.example\nEND:VCARD\n") }
        // Opens the launcher activity the way a file viewer would, with ACTION_VIEW on the file's
        // URI and the vCard MIME type.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(card), "text/x-vcard")).setup().get()
        // The name cell may not be in the tree yet, so a missing view counts as not done instead
        // of failing.
        waitFor("the form filled from the card") { main.findViewById<View>(R.id.cellName)?.let { texts(it).contains("Berger") } == true }
        assertTrue(texts(main.findViewById(R.id.cellFirstname)).contains("Paul"))
        assertTrue(texts(main.findViewById(R.id.cellEmail)).contains("paul@berger.example"))
    }

    @Test
    fun addressFormFromAMailComesFilledFromItsSenderAndIsStored() {
        // The api account and mail 804 are put into the store before sign-in, so the app finds
        // them when it starts.
        backend.store().mailRest().apiAccount("anna@office.test")
        backend.store().records("mailMessages").add(com.google.gson.JsonParser.parseString("""{"id": 804, "type": "mailMessage", "elements":
            {"folderId": "INBOX", "messageId": "<804@portal.example>", "subject": "Anfrage", "from": {"name": "Lena Marie Vogt", "address": "lena@vogt.example"}}}""").asJsonObject)
        val main = signedIn()
        // The Email carries the same account, folder, id "804" and message id as the stored
        // record, so its sender can be matched to that mail.
        val mail = Email("api", "anna@office.test", "INBOX", "INBOX", "804", "<804@portal.example>", false, false, false, false, false, false,
            EmailAddress("Lena Marie Vogt", "lena@vogt.example"), "Anfrage", DateTime.now(), null, null, null, emptyList(), null, null, emptyList(), null)
        main.goToFragment(CreateAddressFromMailFragment.newInstance(mail))
        waitFor("the mail's address fields") { main.window.decorView.withText("Anrede") != null }
        // The sender's name "Lena Marie Vogt" is expected split into the first names "Lena Marie"
        // and the last name "Vogt".
        assertTrue(texts(main.window.decorView).containsAll(listOf("Lena Marie", "Vogt", "lena@vogt.example")))
        main.window.decorView.withText("Anrede")!!.click()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the second entry (index 1) of the salutation list and confirms it. The stored
        // Anrede is expected to be "Frau".
        shadowOf(dialog.listView).performItemClick(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        main.toolbarAction(R.id.menu_save)
        waitFor("the new address") { backend.store().records("address").size == 3 }

        val address = stored("Vogt")
        assertEquals("Frau", address.get("Anrede").asString)
        assertEquals("Lena Marie", address.get("Vorname").asString)
        assertEquals("lena@vogt.example", address.get("Email").asString)
    }

    @Test
    fun gatherAddressSavesTheContactAndOpensAMailWithTheResolvedTextAndCompletionLink() {
        val main = signedIn()
        // The settings overview's addresses entry starts a second settings activity, which
        // started() collects from the started intents.
        val overview = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.newInstance(app)).setup().get()
        (overview.supportFragmentManager.fragments.first() as PreferenceFragmentCompat)
            .findPreference<Preference>(getString(R.string.preference_addresses))!!.performClick()
        val page = Robolectric.buildActivity(SettingsActivity::class.java, started(SettingsActivity::class.java)).setup().get()
        (page.supportFragmentManager.fragments.first() as PreferenceFragmentCompat)
            .findPreference<EditTextPreference>("preference.gather.contact.email.text")!!.text = "Hallo _Vorname _Name, bitte ergänzen Sie Ihre Daten."

        main.newFromMenu(R.string.collect_address_title)
        main.typeInto(main.getString(R.string.gather_address_firstname), "Tom")
        main.typeInto(main.getString(R.string.gather_address_lastname), "Brandt")
        // The mail button is found before the email is typed, and the wait below holds until
        // typing the address enables it.
        val sendMail = main.window.decorView.withText(main.getString(R.string.create_email))!!
        main.typeInto(main.getString(R.string.email_title), "tom@brandt.example")
        waitFor("the mail button") { sendMail.isEnabled }
        sendMail.performClick()
        waitFor("the mail editor") { main.supportFragmentManager.fragments.any { it is EmailCreateFragment } }

        val address = stored("Brandt")
        // The mail editor gets its body through the "extra.text" argument, read here from the
        // fragment's arguments.
        val text = main.supportFragmentManager.fragments.first { it is EmailCreateFragment }.requireArguments().getString("extra.text")!!
        assertTrue(text, text.startsWith("Hallo Tom Brandt, bitte ergänzen Sie Ihre Daten."))
        // The completion link points at the loopback backend's /complete/ path, with any port and
        // a token made of hex digits and dashes.
        assertTrue(text, Regex("<a href='http://127.0.0.1:\\d+/complete/[-0-9a-f]+'>").containsMatchIn(text))
        assertEquals("tom@brandt.example", address.get("Email").asString)
    }

    @Test
    fun addressPickerReturnsTheChosenSeedAddress() {
        signedIn()
        // The ADD_ADDRESS action opens the search screen as a picker that returns its choice as
        // the activity result.
        val picker = Robolectric.buildActivity(SearchActivity::class.java,
            Intent("de.zendedex.app.android.ADD_ADDRESS").setClass(app, SearchActivity::class.java)).setup().get()
        // Submitting "muster" should list both seed addresses, and the test waits for one of them.
        picker.findViewById<SearchView>(R.id.search_view).setQuery("muster", true)
        waitFor("the found addresses") { picker.window.decorView.withText("Erika Musterfrau") != null }
        assertNotNull(picker.window.decorView.withText("Max Mustermann"))
        picker.window.decorView.withText("Erika Musterfrau")!!.click()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker returns a list under "extra.data". Here it holds only the address with id
        // 302.
        val chosen = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Address>("extra.data")!!
        assertEquals(listOf(302), chosen.map { it.id })
        assertEquals("erika.musterfrau@beispiel.example", chosen.single().email)
    }

    /**
     * Resolves string resources through the application, for use outside any activity.
     */
    private fun getString(id: Int) = app.getString(id)
}
