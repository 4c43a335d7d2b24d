package de.zendedex.app.base.backend;

import de.zendedex.app.base.backend.models.Record;

import java.io.UnsupportedEncodingException;
import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\u00020\u0003J+\u0010\b\u001a\u00020\u00072\u001a\u0010\u0006\u001a\u0016\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u0005\u0018\u00010\u0004H&\u00a2\u0006\u0004\b\b\u0010\tJ\u0017\u0010\f\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\nH&\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u000e"}, d2 = {"Lde/zendedex/app/base/backend/BackendCallback;", "V", "T", "", "", "Lde/zendedex/app/base/backend/models/Record;", "records", "Lkotlin/O0;", "onResponse", "(Ljava/util/List;)V", "Lde/zendedex/app/base/backend/OnOfficeError;", "error", "onFailure", "(Lde/zendedex/app/base/backend/OnOfficeError;)V", "base_prodRelease"}, k = 1, mv = {2, 0, 0})

public abstract interface BackendCallback<V, T> {
    void onResponse(@Nullable List<Record<V, T>> records) throws UnsupportedEncodingException;

    public void onFailure(@NotNull OnOfficeError error);


}
