package de.zendedex.app.android.tools.html;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

@Metadata(d1 = {"\u0000\f\n\u0000\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0000\"\u0014\u0010\u0000\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u0003"}, d2 = {"ALLOWED_TAGS", "", "", "app_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
public final class HeadCleanerKt {
    @NonNull
    static final List<String> ALLOWED_TAGS = CollectionsKt.listOf(new String[]{"style", "meta", "base"});
}
