package de.zendedex.app.base.backend.models

/**
 * Access rights of the signed-in user, module or right name to its value.
 */
class UserAccessRights : HashMap<String, Any?>()
