package de.zendedex.app.android.adapters.email;


public final class EmailDraftsAdapterKt {
    private static final int TYPE_EMAIL_DRAFT = 10001;
}
