/*
 * Room database holding every cached entity, shared as one instance built lazily by getInstance
 * with the whole migration chain registered. It hands out four DAOs for the general, email, estate
 * configuration and messenger tables. The instance helpers pass an OnOfficeDAO call and its
 * argument to BooleanDatabaseAsyncTask or GeneralDatabaseAsyncTask through execute. Where a
 * callback is given, it receives a Boolean result.
 */
package de.zendedex.app.android.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.zendedex.app.base.database.BooleanDatabaseAsyncTask
import de.zendedex.app.base.database.GeneralDatabaseAsyncTask
import de.zendedex.app.base.database.model.ActionType
import de.zendedex.app.base.database.model.AddressCompletionField
import de.zendedex.app.base.database.model.EstateFilter
import de.zendedex.app.base.database.model.FieldEntry
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.database.model.Group
import de.zendedex.app.base.database.model.User
import de.zendedex.app.base.database.model.UserDetail
import de.zendedex.app.base.database.model.dashboard.Appointment
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.database.model.email.EmailAccount
import de.zendedex.app.base.database.model.email.EmailFolder
import de.zendedex.app.base.database.model.email.EmailMessageCompose
import de.zendedex.app.base.database.model.email.EmailMessageCount
import de.zendedex.app.base.database.model.email.EmailPortalTemplate
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.database.model.email.EmailTemplate
import de.zendedex.app.base.database.model.email.EmailTemplateAttachment
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected
import de.zendedex.app.base.database.model.email.EmailUpdate
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationGroup
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationStatus
import de.zendedex.app.base.database.model.messenger.MessengerMessage
import de.zendedex.app.base.database.model.messenger.MessengerRoomMember
import de.zendedex.app.base.database.model.messenger.MessengerRoomMembers
import de.zendedex.app.base.database.model.messenger.MessengerUser
import de.zendedex.app.base.database.model.messenger.MessengerUserLastOnline
import de.zendedex.app.base.model.LocalPhoto
import org.joda.time.DateTime

/**
 * The version is compared with the one stored on the device, and Room runs registered migrations
 * between them. A table change therefore needs both a higher version and a matching migration in
 * getInstance, or opening fails. exportSchema false writes no schema file.
 */
@Database(
    entities = [
        FilledSurvey::class,
        UserDetail::class,
        ActionType::class,
        FieldEntry::class,
        EmailAccount::class,
        EmailFolder::class,
        Email::class,
        EmailUpdate::class,
        EmailMessageCompose::class,
        EmailTemplate::class,
        EmailMessageCount::class,
        EmailPortalTemplate::class,
        MessengerMessage::class,
        MessengerUser::class,
        MessengerUserLastOnline::class,
        MessengerRoomMember::class,
        EmailRemoteAttachment::class,
        LocalPhoto::class,
        MessengerRoomMembers::class,
        Appointment::class,
        EmailTemplateAttachment::class,
        User::class,
        Group::class,
        AddressCompletionField::class,
        EstateConfigurationCategory::class,
        EstateConfigurationGroup::class,
        EstateConfigurationField::class,
        EstateConfigurationStatus::class,
        EmailTemplateLastSelected::class,
        EstateFilter::class
    ],
    version = 48,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class OnOfficeDatabase : RoomDatabase() {

    abstract fun dao(): OnOfficeDAO

    abstract fun emailDao(): EmailDAO

    abstract fun estateConfigurationDAO(): EstateConfigurationDAO

    abstract fun messengerDao(): MessengerDAO

    /**
     * Stores the survey in the background; callback gets whether it was stored.
     */
    fun addFilledSurvey(survey: FilledSurvey, callback: (Boolean) -> Unit) {
        // The lambda receives the survey given to execute, hence it!!. A row id of 0 or more
        // reports true, and a negative id reports false.
        BooleanDatabaseAsyncTask<FilledSurvey>({ dao().insertFilledSurvey(it!!) >= 0 }, callback).execute(survey)
    }

    /**
     * Deletes the survey in the background; callback gets whether a row was deleted.
     */
    fun deleteFilledSurvey(survey: FilledSurvey, callback: (Boolean) -> Unit) {
        // True only when a row matched the survey's primary key. An unstored survey yields false
        // rather than an error.
        BooleanDatabaseAsyncTask<FilledSurvey>({ dao().deleteFilledSurvey(it!!) > 0 }, callback).execute(survey)
    }

    /**
     * Deletes the surveys filled in more than the given number of days ago.
     */
    fun cleanupFilledSurveys(days: Int) {
        // The cutoff is computed on the calling thread before execute, in the default time zone.
        // For days = 30 at noon, surveys stamped before noon thirty days earlier go. Days = 0
        // removes everything older than this moment. The callback is null, so the deleted count is
        // discarded.
        GeneralDatabaseAsyncTask<DateTime, Int>({ dao().deleteFilledSurveysBefore(it!!) }, null)
            .execute(DateTime.now().minusDays(days))
    }

    /**
     * No callback is passed, so the caller learns neither when the rows are gone nor how many
     * there were.
     */
    fun clearAllUsers() {
        GeneralDatabaseAsyncTask<Unit, Unit>({ dao().deleteAllUsers() }, null).execute()
    }

    fun clearAllGroups() {
        GeneralDatabaseAsyncTask<Unit, Unit>({ dao().deleteAllGroups() }, null).execute()
    }

    /**
     * Replaces the stored users by the given ones.
     */
    fun syncUsers(users: List<User>) {
        // Goes through the DAO's transactional syncUsers, so getUsers observers see the old list
        // until the new one commits.
        GeneralDatabaseAsyncTask<List<User>, Unit>({ dao().syncUsers(it!!) }, null).execute(users)
    }

    companion object {
        private const val DATABASE_NAME = "app_database"

        /**
         * Volatile so a thread reading instance outside the lock sees a fully built database once
         * another thread has stored it.
         */
        @Volatile
        private var instance: OnOfficeDatabase? = null

        /**
         * Uses double-checked locking: the fast path skips the lock once built. The second check
         * inside synchronized keeps two racing callers from building two databases.
         * applicationContext keeps the singleton from holding a short-lived context.
         */
        fun getInstance(context: Context): OnOfficeDatabase =
            instance ?: synchronized(this) {
                // Room chains these start-to-end pairs: a database at version 30 runs 30→31, 31→32
                // and so on up to 47→48, while 17→23 spans several versions in one step.
                // allowMainThreadQueries permits the synchronous appointment reads on the UI
                // thread.
                instance ?: Room.databaseBuilder(context.applicationContext, OnOfficeDatabase::class.java, DATABASE_NAME)
                    .addMigrations(
                        MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                        MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                        MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16,
                        MIGRATION_16_17, MIGRATION_17_23, MIGRATION_23_24, MIGRATION_24_26, MIGRATION_26_30,
                        MIGRATION_30_31, MIGRATION_31_32, MIGRATION_32_33, MIGRATION_33_34, MIGRATION_34_35,
                        MIGRATION_35_36, MIGRATION_36_37, MIGRATION_37_38, MIGRATION_38_39, MIGRATION_39_40,
                        MIGRATION_40_41, MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44, MIGRATION_44_45,
                        MIGRATION_45_46, MIGRATION_46_47, MIGRATION_47_48
                    )
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
