/*
 * Builds the request parameters for an email message search. The identity id is added as given,
 * and the folder, data list, offset and limit go through addNonNull. The chosen search column
 * decides which single field of the filter holds the query.
 */
package de.zendedex.app.android.backend.email.rest.models.parameters

import de.zendedex.app.android.backend.email.rest.SearchEmailMessages
import de.zendedex.app.base.backend.models.parameters.Parameter

/**
 * Parameters to search email messages.
 */
class SearchEmailMessagesParameters(emailIdentityId: String, folderId: String?, data: List<String>?,
        search: SearchEmailMessages.Search, listOffset: Int?, listLimit: Int?, searchAllFolders: Boolean = false) : Parameter() {

    init {

        add("emailIdentityId", emailIdentityId)
        addNonNull("folderId", folderId)
        addNonNull("data", data)

        // The when covers all three columns, so filter is never null. Each branch sets just one
        // named field, e.g. FROM with query "x" gives MessageQueryFilter(from = "x").
        val filter = when (search.column) {
            SearchEmailMessages.QueryColumn.SUBJECT -> MessageQueryFilter(subject = search.query)
            SearchEmailMessages.QueryColumn.FROM -> MessageQueryFilter(from = search.query)
            SearchEmailMessages.QueryColumn.BODY -> MessageQueryFilter(text = search.query)
        }

        addNonNull("filter", filter)
        addNonNull("listOffset", listOffset)
        addNonNull("listLimit", listLimit)

        // A false flag leaves the key out entirely rather than sending false.
        if (searchAllFolders) {
            add("searchAllFolders", true)
        }
    }
}
