package de.zendedex.app.base.model

import org.joda.time.LocalDate

/**
 * Repetition of an appointment: every [days] units of [type] ("j" years, "m" months, "w" weeks,
 * else days) from [startDate] to [endDate], except on [exceptDates].
 */
data class Repeat(
    val type: String,
    val days: Int,
    val exceptDates: List<LocalDate>,
    val startDate: LocalDate?,
    private val until: LocalDate?
) {
    /** Without an end the repetition runs until the year 9999. */
    val endDate: LocalDate get() = until ?: LocalDate(9999, 12, 31)
}
