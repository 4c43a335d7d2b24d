package de.zendedex.app.android.backend.email;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0017\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H&\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0019\u0010\t\u001a\u00020\u00052\b\u0010\b\u001a\u0004\u0018\u00018\0H&\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\u000b"}, d2 = {"Lde/zendedex/app/android/backend/email/IMAPCallback;", "T", "", "Lde/zendedex/app/android/backend/email/IMAPConnectorError;", "error", "Lkotlin/O0;", "onError", "(Lde/zendedex/app/android/backend/email/IMAPConnectorError;)V", "response", "onSuccess", "(Ljava/lang/Object;)V", "app_prodRelease"}, k = 1, mv = {2, 0, 0})
public interface IMAPCallback<T> {
    void onError(@NotNull IMAPConnectorError error);

    void onSuccess(@Nullable T response);
}
