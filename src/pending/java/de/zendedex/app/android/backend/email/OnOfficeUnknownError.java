package de.zendedex.app.android.backend.email;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 1, xi = 48, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"}, d2 = {"Lde/zendedex/app/android/backend/email/OnOfficeUnknownError;", "Lde/zendedex/app/android/backend/email/OnOfficeMailError;", "<init>", "()V", "app_prodRelease"})
public final class OnOfficeUnknownError extends OnOfficeMailError {
    public OnOfficeUnknownError() {
        super("unknown error", -2, null);
    }
}
