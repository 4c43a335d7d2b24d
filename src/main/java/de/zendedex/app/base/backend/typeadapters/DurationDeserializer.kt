package de.zendedex.app.base.backend.typeadapters

import java.util.Locale
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Every field is printed with at least two digits, zeros included, e.g. 1 h 5 min 3 s gives
 * "01:05:03".
 */
val durationTimeFormat: PeriodFormatter = PeriodFormatterBuilder()
    .printZeroAlways()
    .minimumPrintedDigits(2)
    .appendHours()
    .appendSeparator(":")
    .appendMinutes()
    .appendSeparator(":")
    .appendSeconds()
    .toFormatter().withLocale(Locale.ROOT)
