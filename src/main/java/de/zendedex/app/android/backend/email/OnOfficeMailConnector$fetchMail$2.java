/*
 * Forwards every argument unchanged to OnOfficeMailConnector.fetchMail, with delivered last as the
 * ids already listed. It returns Unit.INSTANCE so the call fits a Kotlin function returning Unit,
 * and the private constructor keeps the class from being instantiated.
 */
package de.zendedex.app.android.backend.email;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Body of the page step FetchMailInvoker runs: lists the next page of a mail fetch once the ids
 * of the earlier pages are known.
 */
final class OnOfficeMailConnector$fetchMail$2 {
    private OnOfficeMailConnector$fetchMail$2() {
    }

    @SuppressWarnings("unchecked")
    static Object fetchMail(OnOfficeMailConnector connector, FolderId folder, boolean fetchAll, Function2 onPage,
            Integer offset, Integer limit, List data, List knownIds, boolean newMailsOnly, int maxCount,
            boolean includeDeleted, Set delivered) {
        connector.fetchMail(folder, fetchAll, onPage, offset, limit, data, knownIds, newMailsOnly, maxCount,
                includeDeleted, delivered);
        return Unit.INSTANCE;
    }
}
