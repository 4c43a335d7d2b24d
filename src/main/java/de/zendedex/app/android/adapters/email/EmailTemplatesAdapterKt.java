package de.zendedex.app.android.adapters.email;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"TYPE_TEMPLATE_FOLDER", "", "TYPE_TEMPLATE_ITEM", "TYPE_TEMPLATE_SELECTED_ITEM", "TYPE_TEMPLATE_LAST_SELECTED_ITEM", "app_prodRelease"})
public final class EmailTemplatesAdapterKt {
    private static final int TYPE_TEMPLATE_FOLDER = 4001;
    private static final int TYPE_TEMPLATE_ITEM = 4002;
    private static final int TYPE_TEMPLATE_LAST_SELECTED_ITEM = 4004;
    private static final int TYPE_TEMPLATE_SELECTED_ITEM = 4003;
}
