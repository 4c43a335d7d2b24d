/*
 * Logs an analytics event without parameters. A null context is ignored, and any exception is
 * caught and logged, so analytics never makes the caller fail.
 */
package de.zendedex.app.base.tools

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsLogger {

    fun logEvent(context: Context?, event: String) {
        if (context == null) return
        try {
            FirebaseAnalytics.getInstance(context).logEvent(event, null)
        } catch (e: Exception) {
            Logger.e("FirebaseAnalyticsLogger", "unable to log event $event: ${e.message}")
        }
    }
}
