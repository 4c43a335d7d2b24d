/*
 * Backend error type carrying the fixed message for a failed task upload.
 */
package de.zendedex.app.base.backend

class OnOfficeTaskUploadError : OnOfficeError("Uploading the task failed")
