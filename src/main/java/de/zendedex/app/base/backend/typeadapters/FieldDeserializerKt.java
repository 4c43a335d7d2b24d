package de.zendedex.app.base.backend.typeadapters;


import androidx.annotation.NonNull;

/**
 * Defines strings constants that are used during JSON deserialization.
 */
public final class FieldDeserializerKt {
    @NonNull
    private static final String ELEMENT_LABEL = "label";
}
