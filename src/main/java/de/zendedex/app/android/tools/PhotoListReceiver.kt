/*
 * PhotoSelectController calls showPhotoUploadDialog before reading picked files, then
 * cancelPhotoUploadDialog and receivePhotoList with its id as tag.
 */
package de.zendedex.app.android.tools

import de.zendedex.app.base.model.LocalPhotoList

/**
 * Screen that gets the photos picked for it and shows progress while they are read.
 */
interface PhotoListReceiver {
    fun cancelPhotoUploadDialog()
    fun receivePhotoList(tag: String, list: LocalPhotoList)
    fun showPhotoUploadDialog()
}
