/*
 * Opens the user picker from the dashboard, switches between its user and group tabs, and picks a
 * user whose name must then appear on the dashboard. Tab 1 lists office groups, where one group
 * must be shown and another must not. Tab 0 lists the users again. The picked row is found by its
 * text and clicked on its RecyclerView row, after which the picker must be gone from the view
 * tree.
 */
package de.zendedex.app.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserPickerTest : AppTest() {

    /**
     * Depth-first search for a TextView with exactly this text; the first match in child order
     * wins, and null means none.
     */
    private fun find(root: View, text: String): View? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun pickerListsUsersAndOfficeGroupsAndHandsThePickedUserToTheDashboard() {
        val main = signedIn()
        waitFor("the dashboard") { main.findViewById<View>(R.id.tvChangeProfile) != null }
        main.findViewById<View>(R.id.tvChangeProfile).performClick()
        // The list appears before its content, so both the view and a known user's row are
        // awaited.
        waitFor("the users") { main.findViewById<View>(R.id.recyclerSelectUser) != null && texts(main.findViewById(R.id.recyclerSelectUser)).contains("Ben Krüger") }

        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor("the groups") { texts(main.findViewById(R.id.recyclerSelectUser)).contains("Vertrieb Berlin") }
        assertFalse(texts(main.findViewById(R.id.recyclerSelectUser)).contains("Region Nord"))

        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        waitFor("the users again") { texts(main.findViewById(R.id.recyclerSelectUser)).contains("Ben Krüger") }
        var item = find(main.findViewById(R.id.recyclerSelectUser), "Ben Krüger")!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        waitFor("the picked user on the dashboard") { main.findViewById<TextView>(R.id.tvUsername)?.text.toString() == "Ben Krüger" }
        assertEquals(null, main.findViewById<View>(R.id.recyclerSelectUser))
    }
}
