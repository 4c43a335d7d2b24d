/*
 * data lists the six fields that GroupUser reads. listlimit is always sent, 5000 unless the caller
 * passes another value.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * All users of the customer account, up to listLimit.
 */
class GetUsersParameter(listLimit: Int = 5000) : Parameter() {
    init {
        put("data", arrayOf("id", "username", "firstname", "lastname", "email", "meetingUrl"))
        put("listlimit", listLimit)
    }
}
