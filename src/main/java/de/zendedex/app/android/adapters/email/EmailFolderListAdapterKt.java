package de.zendedex.app.android.adapters.email;


public final class EmailFolderListAdapterKt {
    private static final int SUBFOLDER_LEFT_PADDING = 36;
    private static final int TYPE_ACCOUNT = 3004;
    private static final int TYPE_ACCOUNT_EXPANDABLE = 3006;
    private static final int TYPE_DRAFTS = 3005;
    private static final int TYPE_FOLDER = 3002;
    private static final int TYPE_INBOX = 3003;
}
