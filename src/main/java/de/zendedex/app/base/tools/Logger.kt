/*
 * Thin wrapper over android.util.Log for the debug, error and verbose levels. @JvmStatic lets Java
 * call Logger.d directly, and null messages become an empty string because Log needs a message.
 */
package de.zendedex.app.base.tools

import android.util.Log

object Logger {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    /**
     * Logs only when [enabled] is true, so noisy call sites can be switched off in place.
     */
    @JvmStatic
    fun d(tag: String, enabled: Boolean, msg: String?) {
        if (enabled) d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        Log.v(tag, msg ?: "")
    }
}
