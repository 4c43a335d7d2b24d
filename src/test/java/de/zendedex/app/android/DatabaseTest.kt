/*
 * Exercises the email and messenger DAOs on a fresh database per test and checks one schema
 * migration. Before each test, reopen closes and clears the cached instance, so the next
 * OnOfficeDatabase.getInstance builds a new one and no state leaks between tests. Sync calls write
 * lists into the database. LiveData queries are read back synchronously through the read
 * extension.
 */
package de.zendedex.app.android

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.messenger.MessageType
import de.zendedex.app.base.database.model.messenger.MessengerMessage
import de.zendedex.app.base.database.model.messenger.MessengerRoomMember
import de.zendedex.app.base.database.model.messenger.MessengerUser
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val app: OnOfficeApplication get() = ApplicationProvider.getApplicationContext()
    private val account = "anna@office.test"

    @Before
    fun newDatabase() {
        reopen()
    }

    @Test
    fun mailSynchronisationKeepsAccountsFoldersAndUnreadCounts() {
        val dao = OnOfficeDatabase.getInstance(app).emailDao()
        dao.synchronizeAccounts(listOf(EmailAccount(account, "imap", "imap.office.test", 993, "SSL", "anna", "pw", null)))
        dao.updateNotificationState(account, false)
        // The second sync changes only the server. The row is updated in place, and the
        // notification flag set in between survives.
        dao.synchronizeAccounts(listOf(EmailAccount(account, "imap", "mail.office.test", 993, "SSL", "anna", "pw", null)))
        assertEquals(listOf(false to "mail.office.test"), dao.getAccounts().map { it.notification to it.server })

        dao.synchronizeFolders(listOf(folder("INBOX", inbox = true), folder("Sent")))
        // Mails 1 and 3 are unread and 2 is read, so the account and INBOX both count 2. Sent
        // holds no mail and its count reads as null, not 0.
        dao.synchronizeMails("imap", account, "INBOX", listOf(mail("1", false, "<p>Exposé</p>"), mail("2", true), mail("3", false)), emptyList())
        assertEquals(2, dao.getAccountsAsyncUnread().read().single().unread)
        assertEquals(mapOf("INBOX" to 2, "Sent" to null), dao.getFoldersUnread(account).read().associate { it.id to it.unread })

        // Only mail 1 arrives, with a null body, and "3" is named as removed. Mail 3 is deleted,
        // mail 2 stays although it is absent from the list, and mail 1 keeps its stored html body,
        // leaving one unread.
        dao.synchronizeMails("imap", account, "INBOX", listOf(mail("1", false, null)), listOf("3"))
        assertEquals(listOf("1", "2"), dao.getEmailsByFolder(account, "INBOX").map { it.id }.sorted())
        assertEquals("<p>Exposé</p>", dao.getEmailSync(account, "INBOX", "1")!!.htmlBody)
        assertEquals(1, dao.getUnreadEmailCount().read())

        // Omitting Sent removes that folder. Syncing an empty account list then clears the
        // account's folders and mails, so the unread count falls to 0.
        dao.synchronizeFolders(listOf(folder("INBOX", inbox = true)))
        assertEquals(listOf("INBOX"), dao.getFolders(account).map { it.id })
        dao.synchronizeAccounts(emptyList())
        assertTrue(dao.getFolders(account).isEmpty())
        assertEquals(0, dao.getUnreadEmailCount().read())
    }

    @Test
    fun messengerMessagesReadBackWithTheirUsers() {
        val dao = OnOfficeDatabase.getInstance(app).messengerDao()
        val now = DateTime.now()
        dao.synchronizeUsers(listOf(MessengerUser("18", "Ben Krüger", true, true, null, now, null, false, 1, now)))
        dao.addRoomMember(MessengerRoomMember("30", "Carla Gast", now))
        val failed = message("local-1", "17", "18", "Noch da?", now.plusMinutes(1)).copy(local = true, error = true)
        dao.addMessage(failed)
        val kept = listOf(message("m1", "18", "17", "Der Schlüssel liegt bereit", now), message("m2", "30", "17", "Hallo", now.plusSeconds(30)))
        // m0 is present only in the first sync and is removed by the second. The locally added
        // failed message survives both syncs with its error flag.
        dao.synchronizeMessages("18", kept + message("m0", "18", "17", "Alt", now.minusHours(1)))
        dao.synchronizeMessages("18", kept)

        val messages = dao.getMessages("18").read()
        // Results are ordered by time: m1 now, m2 thirty seconds later, local-1 a minute later.
        // senderName is filled only for the sender with a synced user row, and externalUserName
        // only for the stored room member.
        assertEquals(listOf("m1", "m2", "local-1"), messages.map { it.messageId })
        assertEquals(listOf("Ben Krüger", null, null), messages.map { it.senderName })
        assertEquals(listOf(null, "Carla Gast", null), messages.map { it.externalUserName })
        assertTrue(messages[2].error)
    }

    @Test
    fun databaseOfVersion47IsMigratedTo48() {
        // Touching writableDatabase creates the file at the current schema before it is closed and
        // edited directly.
        OnOfficeDatabase.getInstance(app).openHelper.writableDatabase
        val path = app.getDatabasePath("app_database").path
        reopen(open = false)
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("ALTER TABLE email_template_attachment DROP COLUMN filesize")
            db.execSQL("ALTER TABLE email_remote_attachment DROP COLUMN filesize")
            db.execSQL("ALTER TABLE email_remote_attachment DROP COLUMN filename")
            db.execSQL("ALTER TABLE email_templates_last_selected DROP COLUMN filesize")
            db.execSQL("ALTER TABLE local_photo DROP COLUMN filesize")
            db.execSQL("INSERT INTO local_photo (photoId, title, syncing, synced, connectedToFile) VALUES (?, ?, 0, 0, 0)", arrayOf("p1", "Grundriss"))
            // After the filesize columns are dropped, user version 47 makes the next getInstance
            // migrate to 48. The photo row inserted without filesize must then read back with
            // filesize null.
            db.version = 47
        }

        val database = OnOfficeDatabase.getInstance(app)
        assertEquals(48, database.openHelper.readableDatabase.version)
        val photo = database.emailDao().getPhotos(listOf("p1")).read().single()
        assertEquals("Grundriss" to null, photo.title to photo.filesize)
    }

    private fun reopen(open: Boolean = true) {
        val field = OnOfficeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as OnOfficeDatabase?)?.close()
        field.set(null, null)
        // Deletes the file only when open is true; the migration test passes false so the raw
        // SQLite handle can edit it.
        if (open) app.deleteDatabase("app_database")
    }

    private fun folder(id: String, inbox: Boolean = false) =
        EmailFolder("imap", account, id, id, id, id, null, false, false, false, false, false, false, id == "Sent", false, false, false, null, inbox, false)

    /**
     * The id doubles as an hour offset for the mail date, so it must be numeric or toInt throws.
     */
    private fun mail(id: String, read: Boolean, body: String? = null) = Email(
        "imap", account, "INBOX", "INBOX", id, "<$id@office.test>", read, false, false, false, false, false,
        EmailAddress("Ben", "ben@office.test"), "Anfrage $id", DateTime.now().minusHours(id.toInt()), "Vorschau", body, "text/html",
        listOf(EmailAddress("Anna", account)), null, null, emptyList(), null
    )

    private fun message(id: String, sender: String, receiver: String, text: String, time: DateTime) =
        MessengerMessage("18", id, sender, receiver, text, if (sender == "17") MessageType.SENT else MessageType.RECEIVED,
            false, false, false, time, time.millis, time, null)

    /**
     * Observes forever and loops until the observer has fired once, idling the main looper and
     * sleeping 10 ms per round so values posted from other threads can arrive. After 30 seconds
     * check throws with "no value". The observer is then removed, and a null value is returned as
     * is.
     */
    private fun <T> LiveData<T>.read(): T {
        var seen = false
        var value: T? = null
        val observer = Observer<T> { value = it; seen = true }
        observeForever(observer)
        val end = System.currentTimeMillis() + 30_000
        while (!seen) {
            check(System.currentTimeMillis() < end) { "no value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
