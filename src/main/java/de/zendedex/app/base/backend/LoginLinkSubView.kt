/*
 * Names the subviews of a login link, each with its lowercase id.
 */
package de.zendedex.app.base.backend

enum class LoginLinkSubView(val id: String) {
    RESUBMISSION("resubmission")
}
