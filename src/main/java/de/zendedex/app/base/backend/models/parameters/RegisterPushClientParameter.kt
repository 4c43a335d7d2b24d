/*
 * Registers or unregisters the device push id; the unsubscribe flag picks which one of
 * unsubscribePush or inscribePush is set to true.
 */
package de.zendedex.app.base.backend.models.parameters

class RegisterPushClientParameter(
    pushId: String,
    unsubscribe: Boolean

) : Parameter() {

    init {
        put("devicePushId", pushId)
        if (unsubscribe) {
            put("unsubscribePush", true) // unregister push client
        } else {
            put("inscribePush", true) // register push client
        }

    }
}
