package de.zendedex.app.android.adapters.email;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u000b\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\t\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\n\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u000b\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\f"}, d2 = {"TYPE_ATTACHMENT_FOLDER", "", "TYPE_ATTACHMENT_ITEM", "TYPE_TITLE_ITEM", "TYPE_NO_ATTACHMENTS_ITEM", "TYPE_ATTACHMENT_OVERVIEW_FOLDER_ITEM", "TYPE_IMAGE_ATTACHMENT_ITEM", "TYPE_FILE_ATTACHMENT_ITEM", "TYPE_LAST_SELECTED_FILE_ATTACHMENT_ITEM", "TYPE_ESTATE_ATTACHMENT_ITEM", "TYPE_SURVEY_ITEM", "TYPE_SPACER_ITEM", "app_prodRelease"})
public final class EmailAttachmentAdapterKt {
    private static final int TYPE_ATTACHMENT_FOLDER = 1001;
    private static final int TYPE_ATTACHMENT_ITEM = 1002;
    private static final int TYPE_ATTACHMENT_OVERVIEW_FOLDER_ITEM = 2002;
    private static final int TYPE_ESTATE_ATTACHMENT_ITEM = 2006;
    private static final int TYPE_FILE_ATTACHMENT_ITEM = 2004;
    private static final int TYPE_IMAGE_ATTACHMENT_ITEM = 2003;
    private static final int TYPE_LAST_SELECTED_FILE_ATTACHMENT_ITEM = 2005;
    private static final int TYPE_NO_ATTACHMENTS_ITEM = 2001;
    private static final int TYPE_SPACER_ITEM = 2008;
    private static final int TYPE_SURVEY_ITEM = 2007;
    private static final int TYPE_TITLE_ITEM = 2000;
}
