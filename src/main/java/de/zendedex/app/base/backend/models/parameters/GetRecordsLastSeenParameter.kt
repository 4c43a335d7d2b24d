/*
 * Collects a list limit, defaulting to 30, plus optional module and user values as request
 * parameters.
 */
package de.zendedex.app.base.backend.models.parameters

class GetRecordsLastSeenParameter(
    listLimit: Int = 30,
    _module: String? = null,
    user: Int? = null

) : Parameter() {

    init {
        addNonNull("listlimit", listLimit)
        addNonNull("module", _module)
        addNonNull("user", user)
    }
}
