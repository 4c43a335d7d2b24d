/*
 * Room data access for locally cached records: filled surveys, one user-detail row, action types,
 * fields, appointments, users, groups, address completion fields and estate filters. Most reads
 * return LiveData, which Room re-queries and emits again whenever the underlying table changes.
 * The appointment reads return plain values on the calling thread. Every list kind pairs a wipe
 * with an insert in a transactional sync method, so a full refresh replaces stale rows atomically.
 * OnOfficeDatabase exposes this DAO and runs the survey, user and group writes through its task
 * helpers.
 */
package de.zendedex.app.android.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.zendedex.app.base.database.model.ActionType
import de.zendedex.app.base.database.model.AddressCompletionField
import de.zendedex.app.base.database.model.EstateFilter
import de.zendedex.app.base.database.model.FieldEntry
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.database.model.Group
import de.zendedex.app.base.database.model.User
import de.zendedex.app.base.database.model.UserDetail
import de.zendedex.app.base.database.model.dashboard.Appointment
import org.joda.time.DateTime

@Dao
abstract class OnOfficeDAO {

    @Query("SELECT * FROM filled_surveys WHERE id = :id")
    abstract fun getFilledSurvey(id: Int): LiveData<FilledSurvey>

    @Query("SELECT * FROM filled_surveys WHERE user = :user AND appointmentId = :appointmentId ORDER BY dateTime DESC")
    abstract fun getFilledSurveys(user: String, appointmentId: Int): LiveData<List<FilledSurvey>>

    /**
     * REPLACE overwrites a survey whose primary key is already stored instead of failing. The
     * returned row id is what OnOfficeDatabase.addFilledSurvey tests with >= 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFilledSurvey(survey: FilledSurvey): Long

    /**
     * Matches by the entity's primary key and returns the number of rows removed. A survey that is
     * not stored gives 0.
     */
    @Delete
    abstract fun deleteFilledSurvey(survey: FilledSurvey): Int

    /**
     * The comparison is strict, so a survey stamped exactly at before is kept. The DateTime
     * reaches SQLite through the database's Converters.
     */
    @Query("DELETE FROM filled_surveys WHERE dateTime < :before")
    abstract fun deleteFilledSurveysBefore(before: DateTime): Int

    /**
     * Without an ORDER BY, the row chosen is unspecified if several exist. The value is null while
     * the table is empty, hence the nullable type.
     */
    @Query("SELECT * FROM configuration_user LIMIT 1")
    abstract fun getUserDetail(): LiveData<UserDetail?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserDetail(userDetail: UserDetail)

    @Query("DELETE FROM configuration_user")
    abstract fun deleteUserDetail()

    @Query("SELECT * FROM configuration_actiontypes")
    abstract fun getActionTypes(): LiveData<List<ActionType>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertActionTypes(actionTypes: List<ActionType>)

    @Query("DELETE FROM configuration_actiontypes")
    abstract fun deleteActionTypes()

    /**
     * Delete and insert commit together: if the insert throws, the delete is rolled back, and
     * observers never see the empty table in between. An empty list leaves the table empty. The
     * method must stay open so Room can wrap it in the transaction.
     */
    @Transaction
    open fun syncActionTypes(actionTypes: List<ActionType>) {
        deleteActionTypes()
        insertActionTypes(actionTypes)
    }

    @Query("SELECT * FROM configuration_fields")
    abstract fun getFields(): LiveData<List<FieldEntry>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFields(fields: List<FieldEntry>)

    @Query("DELETE FROM configuration_fields")
    abstract fun deleteFields()

    @Transaction
    open fun syncFields(fields: List<FieldEntry>) {
        deleteFields()
        insertFields(fields)
    }

    /**
     * Appointments overlapping the time from start to end (milliseconds), earliest first.
     */
    @Query("SELECT * FROM appointments WHERE end_date_ms >= :start AND start_date_ms <= :end ORDER BY start_date_ms")
    abstract fun getAppointments(start: Long, end: Long): List<Appointment>

    @Query("SELECT * FROM appointments WHERE id = :id")
    abstract fun getAppointment(id: Int): Appointment?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAppointments(appointments: List<Appointment>)

    /**
     * Uses the same inclusive overlap test as getAppointments, so it removes exactly the rows that
     * query would return. For start 1000 and end 2000, an appointment from 1500 to 2500 is removed
     * (2500 >= 1000 and 1500 <= 2000). One from 500 to 1000 is removed too, while one from 500 to
     * 999 stays.
     */
    @Query("DELETE FROM appointments WHERE end_date_ms >= :start AND start_date_ms <= :end")
    abstract fun deleteAppointments(start: Long, end: Long)

    @Query("DELETE FROM appointments")
    abstract fun deleteAllAppointments()

    /**
     * Replaces the stored appointments of the time from start to end by the given ones.
     */
    @Transaction
    open fun syncAppointments(start: Long, end: Long, appointments: List<Appointment>) {
        // Only the given range is cleared, so appointments outside it remain. An appointment
        // reaching across the edge is deleted even if the new list omits it, and inserted
        // appointments are stored whatever their dates.
        deleteAppointments(start, end)
        insertAppointments(appointments)
    }

    @Query("SELECT * FROM users")
    abstract fun getUsers(): LiveData<List<User>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUsers(users: List<User>)

    @Query("DELETE FROM users")
    abstract fun deleteAllUsers()

    @Transaction
    open fun syncUsers(users: List<User>) {
        deleteAllUsers()
        insertUsers(users)
    }

    @Query("SELECT * FROM groups")
    abstract fun getGroups(): LiveData<List<Group>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroups(groups: List<Group>)

    @Query("DELETE FROM groups")
    abstract fun deleteAllGroups()

    @Transaction
    open fun syncGroups(groups: List<Group>) {
        deleteAllGroups()
        insertGroups(groups)
    }

    @Query("SELECT * FROM address_completion_fields")
    abstract fun getAddressCompletionFields(): LiveData<List<AddressCompletionField>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAddressCompletionFields(fields: List<AddressCompletionField>)

    @Query("DELETE FROM address_completion_fields")
    abstract fun deleteAddressCompletionFields()

    @Transaction
    open fun syncAddressCompletionFields(fields: List<AddressCompletionField>) {
        deleteAddressCompletionFields()
        insertAddressCompletionFields(fields)
    }

    @Query("SELECT * FROM estate_filter")
    abstract fun getEstateFilters(): LiveData<List<EstateFilter>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEstateFilters(filters: List<EstateFilter>)

    @Query("DELETE FROM estate_filter")
    abstract fun deleteEstateFilters()

    /**
     * Same full replacement as the other syncs: rows missing from filters disappear. Entries in
     * the list sharing a primary key collapse to the last one through REPLACE.
     */
    @Transaction
    open fun syncEstateFilters(filters: List<EstateFilter>) {
        deleteEstateFilters()
        insertEstateFilters(filters)
    }
}
