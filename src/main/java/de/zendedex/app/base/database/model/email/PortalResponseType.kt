/*
 * Email keeps one of these per mail, or null for none.
 */
package de.zendedex.app.base.database.model.email

/**
 * State of a portal enquiry mail.
 */
enum class PortalResponseType {
    MATCHED,
    ANSWERED,
    ACCEPTED,
    ANSWERED_GATHER_INFO,
    ABORTED
}
