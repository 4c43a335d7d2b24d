package de.zendedex.app.android.adapters.email;


public final class EmailTemplatesAdapterKt {
    private static final int TYPE_TEMPLATE_FOLDER = 4001;
    private static final int TYPE_TEMPLATE_ITEM = 4002;
    private static final int TYPE_TEMPLATE_LAST_SELECTED_ITEM = 4004;
    private static final int TYPE_TEMPLATE_SELECTED_ITEM = 4003;
}
