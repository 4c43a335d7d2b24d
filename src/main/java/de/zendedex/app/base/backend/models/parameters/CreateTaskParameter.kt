/*
 * Sends the task data nested under "data", together with userId. The related address, estate and
 * message keys appear only when non-null.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * New task with its field values, linked to an address, an estate and an e-mail when given.
 */
class CreateTaskParameter(
    data: CreateTaskDataParameter,
    addressId: Int? = null,
    estateId: Int? = null,
    parentMessageId: String? = null,
    userId: Int
) : Parameter() {
    init {
        put("data", data)
        addNonNull("relatedAddressId", addressId)
        addNonNull("relatedEstateId", estateId)
        addNonNull("parentMessageId", parentMessageId)
        put("userId", userId)
    }
}
