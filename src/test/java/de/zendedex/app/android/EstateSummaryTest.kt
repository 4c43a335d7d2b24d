/*
 * Opens the estate summary for estate 501 inside the signed-in main activity and checks that its
 * title, number and address appear. shown re-reads the visible texts on every call and yields an
 * empty list while the fragment has no view.
 */
package de.zendedex.app.android

import de.zendedex.app.android.fragments.EstateFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EstateSummaryTest : AppTest() {

    @Test
    fun estateSummaryShowsTheEstateFromTheBackend() {
        val main = signedIn()
        val summary = EstateFragment.newInstance(501)
        main.goToFragment(summary)
        val shown = { summary.view?.let { texts(it) }.orEmpty() }
        waitFor("the estate") { "Altbauwohnung mit Balkon" in shown() }
        // The failure message prints every shown text.
        assertTrue(shown().toString(), "W-1001" in shown() && shown().any { it.contains("Kastanienallee 12") && it.contains("10435 Berlin") })
    }
}
