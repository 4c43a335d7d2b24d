/*
 * Enumerates phone kinds by constant name only, with no separate value string.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Kind of phone number added to an address.
 */
enum class Type {
    PHONE,
    PHONE_BUSINESS,
    PHONE_PRIVATE,
    MOBILE
}
