/*
 * Builds a filter whose Nr entry defaults to a one-element array holding User(userId).
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.annotations.SerializedName

class Filter (
        userId: Int,
        @SerializedName("Nr") val nr: Array<User> = arrayOf(User(userId))

)
