package de.zendedex.app.base.tools

/**
 * A broadcast receiver of another app: package (component) and receiver class name.
 */
data class Target(val component: String, val receiver: String)
