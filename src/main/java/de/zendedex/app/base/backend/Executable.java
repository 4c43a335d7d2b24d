package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = { "\0\u001a\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\u00020\u0003J#\u0010\u0007\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u0004H&\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zendedex/app/base/backend/Executable;", "U", "T", "", "Lde/zendedex/app/base/backend/BackendCallback;", "callback", "Lkotlin/O0;", "execute", "(Lde/zendedex/app/base/backend/BackendCallback;)V", "base_prodRelease"}, k = 1, mv = {2, 0, 0})
public interface Executable<U extends Object, T extends Object> {

    void execute(@NotNull BackendCallback<U, T> backendCallback);
}
