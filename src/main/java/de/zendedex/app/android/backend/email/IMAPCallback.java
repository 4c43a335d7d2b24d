/*
 * Receives either a non-null error or a result that may be null.
 */
package de.zendedex.app.android.backend.email;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMAPCallback<T> {
    void onError(@NotNull IMAPConnectorError error);

    void onSuccess(@Nullable T response);
}
