/*
 * Generic callback for backend results: onResponse receives a possibly null list of records typed
 * by V and T, and onFailure receives an error.
 */
package de.zendedex.app.base.backend;

import de.zendedex.app.base.backend.models.Record;

import java.io.UnsupportedEncodingException;
import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public abstract interface BackendCallback<V, T> {
    void onResponse(@Nullable List<Record<V, T>> records) throws UnsupportedEncodingException;

    public void onFailure(@NotNull OnOfficeError error);


}
