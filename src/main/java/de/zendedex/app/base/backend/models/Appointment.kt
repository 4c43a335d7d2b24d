package de.zendedex.app.base.backend.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.model.AddressConfirmationStatus

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate

/**
 * Calendar record as read from the calendar resource. type ("art") is an object whose first key
 * is the appointment type and whose value is its id; private_appointment is "1" for a private
 * appointment.
 */
class Appointment(
    @SerializedName("start_dt")
    val startDateTime: DateTime = DateTime(0),
    @SerializedName("end_dt")
    val endDateTime: DateTime = DateTime(0),
    @SerializedName("ganztags")
    val fullDay: Boolean = false,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("note")
    val note: String? = null,
    @SerializedName("ort")
    val location: String? = null,
    @SerializedName("art")
    val type: JsonObject = JsonObject(),
    @SerializedName("abgesagt")
    val cancelled: Boolean = false,
    @SerializedName("private_appointment")
    val private: String = "",
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("von")
    val creator: String? = null,
    @SerializedName("fuer")
    val assignees: List<String>? = null,
    @SerializedName("groups")
    val groups: List<String>? = null,
    @SerializedName("assignedaddressids")
    val adresses: List<Int>? = null,
    @SerializedName("assignedobjectids")
    val objects: List<Int>? = null,
    @SerializedName("userids")
    val userIds: List<Int>? = null,
    @SerializedName("ressourcenWithID")
    val ressourcesWithKeys: Map<String, String>? = null,
    @SerializedName("addresses")
    val addresses: List<AddressConfirmationStatus>? = null,
    @SerializedName("rp_type")
    val repeatType: String? = null,
    @SerializedName("rp_tage")
    val repeatDays: Int? = null,
    @SerializedName("rp_exception")
    val repeatExceptions: List<LocalDate>? = null,
    @SerializedName("rp_beginn_datum")
    val repeatStartDate: LocalDate? = null,
    @SerializedName("rp_ende_datum")
    val repeatEndDate: LocalDate? = null,
    @SerializedName("transitTimePre")
    val transitTimePre: Duration? = null,
    @SerializedName("transitTimePost")
    val transitTimePost: Duration? = null
)
