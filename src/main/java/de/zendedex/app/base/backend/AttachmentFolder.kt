/*
 * Holds one attachment folder as a name plus a display title.
 */
package de.zendedex.app.base.backend

data class AttachmentFolder(val name: String, val title: String)
