/*
 * Builds a backend read action on the messages resource. All search options go in one
 * SearchEmailMessagesParameters object, and GenericBackendRequest parses each hit into an
 * EmailMessage.
 */
package de.zendedex.app.android.backend.email.rest

import android.content.Context

import de.zendedex.app.android.backend.email.rest.models.EmailMessage
import de.zendedex.app.android.backend.email.rest.models.parameters.SearchEmailMessagesParameters
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.RESOURCE_TYPE_REST_EMAIL_MESSAGES
import de.zendedex.app.base.backend.models.MultiAction

/**
 * Searches the messages of one folder, or of all folders with searchAllFolders, for a text in
 * one column.
 */
class SearchEmailMessages(
    context: Context,
    private val emailIdentityId: String,
    private val folderId: String?,
    private val data: List<String>?,
    private val search: Search,
    private val listOffset: Int?,
    private val listLimit: Int?,
    private val searchAllFolders: Boolean = false
) : GenericBackendRequest<Int, EmailMessage>(Int::class.java, EmailMessage::class.java, context) {

    /**
     * Holds one search term, where the query text applies to a single column.
     */
    class Search(val column: QueryColumn, val query: String)

    /**
     * Names the column that a query is matched against.
     */
    enum class QueryColumn { SUBJECT, FROM, BODY }

    /**
     * folderId, data, listOffset and listLimit may be null and are passed on as given. How nulls
     * are sent is decided by SearchEmailMessagesParameters.
     */
    override fun getAction(): List<MultiAction> = listOf(
        MultiAction(
            action = "urn:onoffice-de-ns:smart:2.5:smartml:action:read",
            resourceType = RESOURCE_TYPE_REST_EMAIL_MESSAGES,
            parameter = SearchEmailMessagesParameters(emailIdentityId, folderId, data, search, listOffset, listLimit, searchAllFolders)
        )
    )
}
