package de.zendedex.app.android.backend.email.rest.models;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 1, xi = 48, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u0012\u0012\u0004\u0012\u00020\u00020\u0003j\b\u0012\u0004\u0012\u00020\u0002`\u0001B\u0007\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006"}, d2 = {"Lde/zendedex/app/android/backend/email/rest/models/GetInvalidEmailsResponse;", "Lkotlin/collections/ArrayList;", "", "Ljava/util/ArrayList;", "<init>", "()V", "app_prodRelease"})
public final class GetInvalidEmailsResponse extends ArrayList<String> {
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof String) {
            return contains((String) obj);
        }
        return false;
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof String) {
            return indexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof String) {
            return lastIndexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final String remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public boolean contains(String element) {
        return super.contains(element);
    }

    public int indexOf(String element) {
        return super.indexOf(element);
    }

    public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof String) {
            return remove((String) obj);
        }
        return false;
    }

    public boolean remove(String element) {
        return super.remove(element);
    }

    public String removeAt(int index) {
        return super.remove(index);
    }
}
