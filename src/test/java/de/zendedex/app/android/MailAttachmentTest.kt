/*
 * Covers the mail attachment cache. One test downloads an attachment from an opened mail and
 * follows it into the view intent. The other runs the cleanup worker that sign-in enqueues. Both
 * inspect files under getAttachmentCacheFolderPath: the download must land there once, and cleanup
 * must remove only files older than 30 days.
 */
package de.zendedex.app.android

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import de.zendedex.app.android.provider.getAttachmentCacheFolderPath
import de.zendedex.app.android.services.email.CleanupEmailAttachmentWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailAttachmentTest : MailboxTest() {

    @Test
    fun attachmentIsDownloadedAndOpenedThroughTheFileProvider() {
        val main = signedIn()
        val reader = shownMail(main, "Exposé erhalten")
        waitFor("the attachment") { reader.view != null && texts(reader.requireView()).contains("grundriss.pdf") }
        val attachments = reader.requireView().findViewById<ViewGroup>(R.id.container_attachments)
        (0 until attachments.childCount).map { attachments.getChildAt(it) }.first { "grundriss.pdf" in texts(it) }.performClick()

        var opened: Intent? = null
        waitFor("the opened attachment") {
            // Each nextStartedActivity call consumes one recorded intent and null ends the
            // sequence, so other started activities are skipped until an ACTION_VIEW appears.
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            opened != null
        }
        val uri = opened!!.data!!
        assertEquals("de.zendedex.app.android.genericfileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith("/grundriss.pdf"))
        // single throws unless exactly one file of that name exists anywhere under the cache
        // folder.
        assertEquals("%PDF-1.4", File(getAttachmentCacheFolderPath(app)).walk().single { it.name == "grundriss.pdf" }.readText())
    }

    @Test
    fun cleanupEnqueuedAtStartRemovesAttachmentsOlderThan30Days() {
        signedIn()
        // Sign-in must have enqueued exactly one unique work of this name; its id is reused for
        // the worker built below.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CleanupAttachmentWorker").get().single()
        val folder = File(getAttachmentCacheFolderPath(app), "INBOX/7/1").apply { mkdirs() }
        // Backdated 31 days, one past the 30-day limit, while the recent file keeps the current
        // time.
        val old = File(folder, "alt.pdf").apply { writeText("alt"); setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)) }
        val recent = File(folder, "neu.pdf").apply { writeText("neu") }

        val executor = Executors.newSingleThreadExecutor()
        // Built by hand so the worker runs directly rather than through scheduling. The progress
        // and foreground updaters return already completed futures.
        val parameters = WorkerParameters(
            work.id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        )
        val worker = WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(app, CleanupEmailAttachmentWorker::class.java.name, parameters) as CleanupEmailAttachmentWorker
        // doWork runs inside runBlocking, so it completes before the file checks.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
