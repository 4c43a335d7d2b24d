/*
 * Maps a body content type to one of two stored values by a case-insensitive search for "html":
 * "TEXT/HTML; charset=utf-8" gives HTML_MAIL, while "multipart/mixed" gives TEXT_MAIL.
 */
package de.zendedex.app.android.backend.email

/**
 * Kind of a mail body, stored in Email.mimeType.
 */
enum class EmailMimeType(val value: String) {
    TEXT_MAIL("text/plain"),
    HTML_MAIL("text/html");

    companion object {
        /**
         * Html for any type naming html, plain text otherwise; null stays null.
         */
        fun fromType(type: String?): EmailMimeType? = when {
            type == null -> null
            type.contains("html", ignoreCase = true) -> HTML_MAIL
            else -> TEXT_MAIL
        }
    }
}
