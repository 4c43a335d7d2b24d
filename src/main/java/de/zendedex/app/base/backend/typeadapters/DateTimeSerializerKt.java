/*
 * Holds one shared Joda formatter for date-time text as year-month-day, a space, then 24-hour
 * time.
 */
package de.zendedex.app.base.backend.typeadapters;

import kotlin.Metadata;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateTimeSerializerKt {
    static final DateTimeFormatter customDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
}
