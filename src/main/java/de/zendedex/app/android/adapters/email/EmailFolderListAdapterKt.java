package de.zendedex.app.android.adapters.email;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0006\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007"}, d2 = {"TYPE_INBOX", "", "TYPE_ACCOUNT", "TYPE_ACCOUNT_EXPANDABLE", "TYPE_DRAFTS", "SUBFOLDER_LEFT_PADDING", "TYPE_FOLDER", "app_prodRelease"})
public final class EmailFolderListAdapterKt {
    private static final int SUBFOLDER_LEFT_PADDING = 36;
    private static final int TYPE_ACCOUNT = 3004;
    private static final int TYPE_ACCOUNT_EXPANDABLE = 3006;
    private static final int TYPE_DRAFTS = 3005;
    private static final int TYPE_FOLDER = 3002;
    private static final int TYPE_INBOX = 3003;
}
