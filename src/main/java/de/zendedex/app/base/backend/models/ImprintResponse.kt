package de.zendedex.app.base.backend.models

/**
 * Imprint of the customer, field name to value (company, address, register entries, ...).
 */
class ImprintResponse : HashMap<String, Any?>()
