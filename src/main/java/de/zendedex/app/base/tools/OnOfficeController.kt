/*
 * Process-wide holder of a single flag; @Volatile makes writes visible across threads.
 */
package de.zendedex.app.base.tools

object OnOfficeController {
    /**
     * Set while a token refresh runs, so concurrent failures do not log the user out meanwhile.
     */
    @Volatile
    var currentlyRefreshingToken: Boolean = false
}
