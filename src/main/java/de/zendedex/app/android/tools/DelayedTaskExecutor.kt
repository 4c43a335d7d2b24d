/*
 * Posts work to a Handler on the main looper, so tasks always run on the main thread whichever
 * thread calls execute. The one pending Runnable is kept in current so that it can be removed.
 */
package de.zendedex.app.android.tools

import android.os.Handler
import android.os.Looper

/**
 * Runs the last given task after a short pause; a new task replaces a pending one (e.g. a search
 * while typing).
 */
class DelayedTaskExecutor(private val delayMillis: Long = 500) {

    private val handler = Handler(Looper.getMainLooper())
    private var current: Runnable? = null

    fun execute(task: () -> Unit) {
        cancelCurrentHandler()
        val runnable = Runnable {
            // Cleared before the task runs, so a later cancel finds nothing stale to remove.
            current = null
            task()
        }
        current = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancelCurrentHandler() {
        current?.let { handler.removeCallbacks(it) }
        current = null
    }
}
