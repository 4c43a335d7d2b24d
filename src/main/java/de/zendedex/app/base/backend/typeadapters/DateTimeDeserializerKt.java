package de.zendedex.app.base.backend.typeadapters;

import kotlin.Metadata;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Defines custom values and instances that are used by Joda Time type adapters to convert dates to Joda objects in
 * a consistent manner.
 */
public final class DateTimeDeserializerKt {
    static final DateTimeFormatter customDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
}
