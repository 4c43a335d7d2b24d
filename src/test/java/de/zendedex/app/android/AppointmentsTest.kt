package de.zendedex.app.android

import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppointmentsTest : AppTest() {

    @Test
    fun dashboardListsTheSignedInUsersAppointmentsOfToday() {
        val main = signedIn()
        waitFor("today's appointments") {
            texts(main.window.decorView).any { it.contains("Besichtigung Altbauwohnung") }
        }
    }
}
