/*
 * Names whether a login link opens a list or a detail view.
 */
package de.zendedex.app.base.backend

/**
 * Sent as the lowercased constant name.
 */
enum class LoginLinkView {
    LIST,
    DETAIL
}
