package de.zendedex.app.base.backend.typeadapters;

import kotlin.Metadata;

import androidx.annotation.NonNull;

/**
 * Defines strings constants that are used during JSON deserialization.
 */
@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\b\n\0\n\u0002\u0010\u000e\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0002"}, d2 = {"ELEMENT_LABEL", "", "base_prodRelease"})
public final class FieldDeserializerKt {
    @NonNull
    private static final String ELEMENT_LABEL = "label";
}
