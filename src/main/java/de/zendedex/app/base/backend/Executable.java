/*
 * Declares one method that takes a BackendCallback parameterized by the same U and T.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

public interface Executable<U extends Object, T extends Object> {

    void execute(@NotNull BackendCallback<U, T> backendCallback);
}
