/*
 * Walks the app from its launcher through sign-in to the dashboard under Robolectric. At each
 * screen it prints the texts shown and writes a PNG screenshot. It uses the seed user's
 * credentials and AppTest's started() to follow each activity the previous one launched.
 */
package de.zendedex.app.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.zendedex.app.android.activities.LoginActivity
import de.zendedex.app.android.activities.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the app from its launcher under Robolectric against the backend
 * stand-in; prints what each screen shows and saves a screenshot of it in target/screens.
 * Not part of the test run (surefire excludes it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        // With no session, the launcher screen is shown first and starts the login activity, which
        // the next line picks up.
        show("main", Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get()
        show("login", login)
        login.findViewById<EditText>(R.id.et_customer).setText("demo")
        login.findViewById<EditText>(R.id.et_user).setText("anna")
        login.findViewById<EditText>(R.id.et_password).setText("secret1")
        login.findViewById<TextView>(R.id.tv_login).performClick()
        // A successful sign-in finishes the login activity.
        waitFor("the sign-in") { login.isFinishing }
        val dashboard = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().get()
        val end = System.currentTimeMillis() + 3000
        // Used as a fixed three-second pause that keeps running the main looper, so the
        // dashboard's backend answers arrive before the screenshot.
        waitFor("the dashboard") { System.currentTimeMillis() > end }
        show("dashboard", dashboard)
    }

    private fun show(name: String, activity: AppCompatActivity) {
        val root = activity.window.decorView
        println("== screen: $name (${activity.javaClass.simpleName})")
        texts(root).forEach { println("   $it") }
        // Measures and lays out the window tree at exactly 1080 by 1920 pixels, matching the
        // bitmap below, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }
}
