/*
 * data always lists the five fields that UserDetail reads. userid is added only when it is given.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Contact details of a user, the signed-in user when userId is null.
 */
class GetUserParameter(userId: Int? = null) : Parameter() {
    init {
        put("data", arrayOf("telephone", "street", "housenumber", "postcode", "city"))
        addNonNull("userid", userId)
    }
}
