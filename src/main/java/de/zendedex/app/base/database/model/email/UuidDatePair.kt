package de.zendedex.app.base.database.model.email

import org.joda.time.DateTime

/**
 * Uid and date of a mail.
 */
data class UuidDatePair(val id: String, val date: DateTime)
