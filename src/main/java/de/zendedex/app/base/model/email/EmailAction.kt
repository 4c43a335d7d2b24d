package de.zendedex.app.base.model.email

/**
 * An action offered for a mail (e.g. a portal request), as the backend describes it.
 */
data class EmailAction(val type: String, val description: String)
