/*
 * CreateAppointmentParameter sends value as reminderNotice. Each value is a number of minutes:
 * ONE_DAY is 24 × 60 = 1440, and THREE_WEEKS is 21 × 1440 = 30240.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * How long before an appointment the reminder goes out; value is that time in minutes.
 */
enum class ReminderNotice(val value: Int) {
    ZERO_MINUTES(0),
    FIVE_MINUTES(5),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
    FOURTYFIVE_MINUTES(45),
    ONE_HOUR(60),
    TWO_HOURS(120),
    THREE_HOURS(180),
    TWELVE_HOURS(720),
    /**
     * 15 × 60 = 900 minutes.
     */
    FIFTEEN_HOURS(900),
    ONE_DAY(1440),
    TWO_DAYS(2880),
    THREE_DAYS(4320),
    ONE_WEEK(10080),
    TWO_WEEKS(20160),
    THREE_WEEKS(30240)
}
