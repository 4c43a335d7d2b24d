package de.zendedex.app.base.database.model.dashboard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * A calendar appointment as cached for the dashboard, with the calendar record's field names as
 * columns. start_date_ms/end_date_ms hold the same instants as start_dt/end_dt in milliseconds.
 */
@Entity(tableName = "appointments")
data class Appointment(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "start_date")
    val startDate: String,
    @ColumnInfo(name = "end_date")
    val endDate: String,
    @ColumnInfo(name = "start_date_ms")
    val startDateMs: Long,
    @ColumnInfo(name = "end_date_ms")
    val endDateMs: Long,
    @ColumnInfo(name = "start_dt")
    val startDt: DateTime,
    @ColumnInfo(name = "end_dt")
    val endDt: DateTime,
    val ganztags: Boolean,
    val description: String?,
    @ColumnInfo(name = "rp_flag")
    val rpFlag: Boolean,
    val assignedaddressids: List<Int>?,
    val assignedobjectids: List<Int>?,
    val abgesagt: Boolean,
    @ColumnInfo(name = "private_appointment")
    val privateAppointment: String,
    val erinnerung: String?,
    val art: String,
    val note: String?,
    val ort: String?,
    val von: String?,
    val fuer: List<String>?,
    val groups: List<String>?,
    val ressourcenWithID: Map<String, String>?,
    @ColumnInfo(name = "rp_type")
    val rpType: String?,
    @ColumnInfo(name = "rp_tage")
    val rpTage: Int?,
    @ColumnInfo(name = "rp_exception")
    val rpException: String?,
    @ColumnInfo(name = "rp_beginn_datum")
    val rpBeginnDatum: String?,
    @ColumnInfo(name = "rp_ende_datum")
    val rpEndeDatum: String?,
    val transitTime: Int?,
    val transitTimePre: Int?,
    val transitTimePost: Int?,
    val userids: List<Int>?,
    val addresses: String?,
    val confirmationStatus: String?,
    val status: String?
)
