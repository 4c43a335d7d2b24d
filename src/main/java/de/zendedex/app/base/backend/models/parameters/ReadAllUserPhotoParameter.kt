/*
 * Asks for photos of the given messenger ids; the list limit equals the id count, so 3 ids give a
 * limit of 3.
 */
package de.zendedex.app.base.backend.models.parameters

class ReadAllUserPhotoParameter(
    messengerUIds: Array<Int>
) : Parameter() {

    init {
        put("messengerUIds", messengerUIds)
        put("listlimit", messengerUIds.size)
    }
}
