/*
 * Opens the search screen in estate mode, searches, narrows the results with the rent filter and
 * checks the estate returned in the activity result. withText locates entries by their shown text,
 * so the test needs no knowledge of the row layout.
 */
package de.zendedex.app.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.base.model.Estate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EstatePickerTest : AppTest() {

    /**
     * Depth-first search for a visible TextView whose text equals text exactly. An invisible view
     * hides its whole subtree, so hidden rows count as absent.
     */
    private fun View.withText(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun estatePickerSearchesWithTheRentFilterAndReturnsTheChosenEstate() {
        signedIn()
        val picker = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.newInstance(app, SearchActivity.Mode.ESTATE)).setup().get()
        val root = picker.window.decorView
        picker.findViewById<SearchView>(R.id.search_view).setQuery("berlin", true)
        waitFor("the found estates") { root.withText("W-3003") != null }
        assertNotNull(root.withText("W-1001"))
        root.findViewById<View>(R.id.iv_filter).click()
        waitFor("the individual filter") { root.findViewById<View>(R.id.rb_rent) != null }
        root.findViewById<View>(R.id.rb_rent).performClick()
        // The second tap follows the rent choice; W-1001 must then vanish from the list while
        // W-3003 stays.
        root.findViewById<View>(R.id.iv_filter).click()
        waitFor("the rent estates") { root.withText("W-1001") == null }
        root.withText("W-3003")!!.click()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Choosing W-3003 must finish with RESULT_OK and a one-element list under "extra.data"
        // whose ID is 503.
        val chosen = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Estate>("extra.data")!!
        assertEquals(listOf(503), chosen.map { it.ID })
    }
}
