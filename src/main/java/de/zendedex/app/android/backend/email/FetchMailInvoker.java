/*
 * Wraps a mail fetch as a one-argument function. The constructor stores eleven fetch arguments.
 * Each invoke call passes them, plus the Set it receives, to
 * OnOfficeMailConnector$fetchMail$2.fetchMail and returns that result unchanged. Because every
 * field is final, one instance repeats the same arguments on every call.
 */
package de.zendedex.app.android.backend.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class FetchMailInvoker implements Function1 {
    public final OnOfficeMailConnector connector;
    public final boolean flag;
    public final Function2 filter;
    public final FolderId folder;
    public final boolean fetchAll;
    public final Integer limit;
    public final boolean includeDeleted;
    public final List sortFields;
    public final Integer offset;
    public final List excludedIds;
    public final int maxCount;

    /**
     * The parameter order here differs from the field order, so callers must follow this
     * signature. Swapping the two Integer parameters, offset and limit, would still compile.
     */
    public FetchMailInvoker(OnOfficeMailConnector connector, FolderId folder, boolean fetchAll, Function2 filter, Integer offset, Integer limit, List sortFields, List excludedIds, boolean flag, int maxCount, boolean includeDeleted) {
        this.connector = connector;
        this.folder = folder;
        this.fetchAll = fetchAll;
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.sortFields = sortFields;
        this.excludedIds = excludedIds;
        this.flag = flag;
        this.maxCount = maxCount;
        this.includeDeleted = includeDeleted;
    }

    // Runs the mail fetch with the captured arguments and the given set.
    @Override
    public final Object invoke(Object object) {
        Object fetchMail;
        // The argument is cast to Set, so any other type throws ClassCastException, while null
        // passes the cast.
        fetchMail = OnOfficeMailConnector$fetchMail$2.fetchMail(this.connector, this.folder, this.fetchAll, 
                this.filter, this.offset, 
                this.limit, this.sortFields, this.excludedIds, this.flag, this.maxCount, this.includeDeleted, (Set) object);
        return fetchMail;
    }
}
