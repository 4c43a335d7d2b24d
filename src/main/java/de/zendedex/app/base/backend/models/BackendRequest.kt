/*
 * Puts a token and any number of actions into the body Gson writes as "token" and "request"; the
 * vararg actions are copied in order into the list that builds the Request.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.backend.models.parameters.Parameter

class BackendRequest<T : Parameter>(token: String, vararg actions: Action<T>) {

    @SerializedName("token")
    var token: String

    @SerializedName("request")
    val request: Request<T>

    init {
        this.token = token

        val actionList = mutableListOf<Action<T>>()
        for (
        action: Action<T> in actions
        ) {
            actionList.add(action)
        }

        val requestObj = Request(actionList)
        request = requestObj
    }
}
