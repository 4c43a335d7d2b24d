/*
 * A String list whose Object-typed contains, indexOf, lastIndexOf and remove overrides pass String
 * arguments on to the String overloads, which call ArrayList. Any other argument, null included,
 * returns false or -1 without touching the list.
 */
package de.zendedex.app.android.backend.email.rest.models;

import java.util.ArrayList;


public final class GetInvalidEmailsResponse extends ArrayList<String> {
    @Override
    public final boolean contains(Object obj) {
        // Because null is not an instanceof String, contains(null) is false even if the list holds
        // a null entry.
        if (obj instanceof String) {
            return contains((String) obj);
        }
        return false;
    }

    /**
     * size() reaches ArrayList's count through this method, and both report the same number.
     */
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
        // Index removal goes to removeAt, which calls super.remove(int) directly, so the two
        // methods do not recurse into each other.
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

    /**
     * Removes only the first equal element, so [a, b, a] becomes [b, a].
     */
    public boolean remove(String element) {
        return super.remove(element);
    }

    public String removeAt(int index) {
        return super.remove(index);
    }
}
