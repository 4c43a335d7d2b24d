package de.zendedex.app.base.backend;

import kotlin.Metadata;

@Metadata(d1 = { "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0005\bf\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u0002*\u0004\b\u0002\u0010\u00032\u00020\u0004J\u001d\u0010\u0005\u001a\u00028\u00022\u0006\u0010\u0006\u001a\u00028\u00002\u0006\u0010\u0007\u001a\u00028\u0001H&\u00a2\u0006\u0002\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zendedex/app/base/backend/Mapping;", "U", "T", "V", "", "map", "id", "input", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", "base_prodRelease"}, k = 1, mv = {2, 0, 0}, xi = 48)
public interface Mapping<U extends Object, T extends Object, V extends Object> {

    V map(U id, T input);
}
