package de.zendedex.app.base.backend.models.parameters

import C1.c_2

/**
 * By default this builds an "is" condition on a one-element array holding userId.
 */
class User(userId: Int, @c_2("op") val op: String = "is", @c_2("val") val id: Array<Int> = arrayOf(userId))
