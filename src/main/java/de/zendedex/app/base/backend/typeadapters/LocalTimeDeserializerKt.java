/*
 * Holds one shared Joda formatter for times of day as 24-hour hours, minutes and seconds.
 */
package de.zendedex.app.base.backend.typeadapters;

import kotlin.Metadata;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class LocalTimeDeserializerKt {
    static final DateTimeFormatter customDateFormat = DateTimeFormat.forPattern("HH:mm:ss");
}
