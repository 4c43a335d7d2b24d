/*
 * By default this serializes as an "is" match on an array holding only userId.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.annotations.SerializedName

class User(userId: Int, @SerializedName("op") val op: String = "is", @SerializedName("val") val id: Array<Int> = arrayOf(userId))
