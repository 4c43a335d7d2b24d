/*
 * Room data access for the cached messenger tables: users, room members, last-online dates and
 * messages. Queries return LiveData, which Room re-runs whenever the tables they read change.
 * Inserts use REPLACE, so a row with an existing primary key overwrites the stored one. The
 * transactional methods combine the plain deletes and inserts so that each group of steps applies
 * as one unit.
 */
package de.zendedex.app.android.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import de.zendedex.app.base.database.model.messenger.MessengerMessage
import de.zendedex.app.base.database.model.messenger.MessengerMessageWithUser
import de.zendedex.app.base.database.model.messenger.MessengerRoomMember
import de.zendedex.app.base.database.model.messenger.MessengerRoomMembers
import de.zendedex.app.base.database.model.messenger.MessengerUser
import de.zendedex.app.base.database.model.messenger.MessengerUserLastOnline

import org.joda.time.DateTime

@Dao
abstract class MessengerDAO {

    @Query("SELECT * from messenger_user WHERE id = :userId")
    abstract fun getUser(userId: String): LiveData<MessengerUser>

    /**
     * SQLite fills the bare columns from the row holding max(timestampMillis), so each userId in
     * the list yields its latest message. An empty list matches nothing.
     */
    @Query("SELECT *, max(timestampMillis) from messenger_message WHERE userId IN (:roomList) GROUP BY userId")
    abstract fun getLastInteractions(roomList: List<String>): LiveData<List<MessengerMessage>>

    @Query("SELECT * from messenger_user")
    abstract fun getAllUsers(): LiveData<List<MessengerUser>>

    /**
     * Rooms are always listed. Other users appear only once lastInteraction is set.
     */
    @Query("SELECT * from messenger_user WHERE isRoom = 1 OR lastInteraction NOT NULL")
    abstract fun getAllActiveUsers(): LiveData<List<MessengerUser>>

    @Query("SELECT date from messenger_last_online WHERE id = :id")
    abstract fun getLastOnline(id: String): LiveData<DateTime?>

    /**
     * The aliases map the joined columns onto MessengerMessageWithUser. The LEFT JOINs keep a
     * message even when no matching user or member row exists, and the missing names come back
     * null. Rows are ordered oldest first.
     */
    @Query("SELECT a.userId userId, a.messageId messageId, a.senderId senderId, a.receiverId receiverId, a.text text, " +
            "a.type type, a.sending sending, a.local local, a.error error, a.timestamp timestamp, a.synctime synctime, " +
            "a.readStatus readStatus, b.name senderName, c.name receiverName, d.name externalUserName from messenger_message a " +
            "LEFT JOIN messenger_user b ON a.senderId = b.id " +
            "LEFT JOIN messenger_user c ON a.receiverId = c.id " +
            "LEFT JOIN messenger_room_member d ON a.senderId = d.userId " +
            "WHERE a.userId = :userId " +
            "ORDER BY timestampMillis"
    )
    abstract fun getMessages(userId: String): LiveData<List<MessengerMessageWithUser>>

    @Query("SELECT * from messenger_room_members WHERE roomId = :id LIMIT 1")
    abstract fun getRoomMembers(id: String): LiveData<MessengerRoomMembers>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addUsers(users: List<MessengerUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addRoomMember(data: MessengerRoomMember)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addRoomMembers(data: MessengerRoomMembers)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addLastOnline(data: List<MessengerUserLastOnline>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addMessages(messages: List<MessengerMessage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addMessage(message: MessengerMessage)

    @Query("DELETE FROM messenger_message WHERE messageId = :messageId")
    abstract fun deleteMessage(messageId: String)

    /**
     * With no user rows, SUM returns NULL rather than 0.
     */
    @Query("SELECT sum(unread) FROM messenger_user")
    abstract fun getUnreadMessageCount(): LiveData<Int>

    /**
     * Deleting first drops every user that is missing from the new list, and an empty list clears
     * the table. The transaction keeps the table from being seen empty between the two steps.
     */
    @Transaction
    open fun synchronizeUsers(users: List<MessengerUser>) {
        deleteAllUsers()
        addUsers(users)
    }

    /**
     * The delete runs before the insert so that fresh server copies replace the old rows, while
     * pending local messages survive.
     */
    @Transaction
    open fun synchronizeMessages(userId: String, messages: List<MessengerMessage>) {
        deleteMessagesKeepUnsynced(userId)
        addMessages(messages)
    }

    @Query("DELETE FROM messenger_user")
    abstract fun deleteAllUsers()

    @Query("DELETE FROM messenger_room_member")
    abstract fun deleteAllRoomMember()

    @Query("DELETE FROM messenger_room_members")
    abstract fun deleteAllRoomMembers()

    @Query("DELETE FROM messenger_last_online")
    abstract fun deleteAllLastOnline()

    @Query("DELETE FROM messenger_message WHERE userId = :userId")
    abstract fun deleteMessages(userId: String)

    /**
     * Removes server rows (local = 0) and local ones already sent (error = 0, sending = 0). A
     * local row with sending = 1 or error = 1 is kept.
     */
    @Query("DELETE FROM messenger_message WHERE userId = :userId AND ((local = 0) OR (local = 1 AND error = 0 AND sending = 0))")
    abstract fun deleteMessagesKeepUnsynced(userId: String)

    @Query("DELETE FROM messenger_message")
    abstract fun deleteAllMessages()

    /**
     * All five tables are cleared in one transaction, so a failure partway through rolls back
     * every delete.
     */
    @Transaction
    open fun deleteAllData() {
        deleteAllUsers()
        deleteAllLastOnline()
        deleteAllRoomMember()
        deleteAllRoomMembers()
        deleteAllMessages()
    }
}
