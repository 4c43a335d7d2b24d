/*
 * Wraps the attachment folders returned for a single request.
 */
package de.zendedex.app.base.backend

class AttachmentFolderResponse(val folders: List<AttachmentFolder>)
