package de.zendedex.app.base.backend.models

/**
 * Elements of a result that carries none: the backend sends an empty JSON array. Callers use the
 * record id and type only.
 */
class VoidList : ArrayList<Any>()
