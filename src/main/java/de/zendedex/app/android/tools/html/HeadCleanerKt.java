/*
 * Defines a package-visible list of three tag names, style, meta and base, built once when the
 * class loads.
 */
package de.zendedex.app.android.tools.html;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

public final class HeadCleanerKt {
    @NonNull
    static final List<String> ALLOWED_TAGS = CollectionsKt.listOf(new String[]{"style", "meta", "base"});
}
