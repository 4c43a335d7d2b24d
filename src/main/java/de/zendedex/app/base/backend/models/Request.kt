/*
 * Sends typed actions under "actions"; every action shares parameter type T.
 */
package de.zendedex.app.base.backend.models

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.backend.models.parameters.Parameter

class Request<T : Parameter>(
    @SerializedName("actions")
    val actions: List<Action<T>>
)
