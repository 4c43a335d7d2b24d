/*
 * Builds a request parameter that adds a phone number to an address, keyed by the field chosen
 * from type, with a nested Action parameter holding action "add" and the number as newvalue.
 */
package de.zendedex.app.base.backend.models.parameters

class AddPhoneNumberToAddressParameter(
    type: Type,
    phone: String,
) : Parameter() {

    init {
        addNonNull(
            field = when (type) {
                Type.PHONE -> "phone"
                Type.PHONE_BUSINESS -> "phone_business"
                Type.PHONE_PRIVATE -> "phone_private"
                Type.MOBILE -> "mobile"
            },
            value = Action(action = "add", newvalue = phone)
        )
    }

}

private class Action(
    action: String,
    newvalue: String
) : Parameter() {

    init {
        addNonNull("action", action)
        addNonNull("newvalue", newvalue)
    }

}
