/*
 * Requests the attachments of one folder, always starting at index 0.
 */
package de.zendedex.app.base.backend.models.parameters

class GetAttachmentParameters(folderId: String): Parameter() {
    init {
        put("index", 0)
        put("folderid", folderId)
    }
}
