/*
 * Photo list that can drop photos without a completed upload and cache id.
 */
package de.zendedex.app.base.model

class LocalPhotoList : ArrayList<LocalPhoto>() {

    /**
     * Drops every photo that has not been uploaded yet.
     */
    fun removeNotUploaded() {
        removeAll { !it.synced || it.cacheFileUuid == null }
    }
}
