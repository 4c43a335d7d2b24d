package de.zendedex.app.android.adapters.email;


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
