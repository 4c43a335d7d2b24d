package de.zendedex.app.base.backend.typeadapters;

import kotlin.Metadata;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Metadata(mv = {2, 0, 0}, k = 2, d1 = {"\0\b\n\u0002\u0018\u0002\n\u0002\b\u0004\"\u001c\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\08\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"}, d2 = {"Lorg/joda/time/format/b;", "kotlin.jvm.PlatformType", "customDateFormat", "Lorg/joda/time/format/b;", "base_prodRelease"})
public final class LocalDateDeserializerKt {
    static final DateTimeFormatter customDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
}
