/*
 * Backend error type carrying the fixed message for a failed photo upload.
 */
package de.zendedex.app.base.backend

class OnOfficePhotoUploadError : OnOfficeError("Uploading the photo failed")
