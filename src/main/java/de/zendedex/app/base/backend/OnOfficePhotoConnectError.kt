/*
 * Backend error type carrying the fixed message for a failed photo connection.
 */
package de.zendedex.app.base.backend

class OnOfficePhotoConnectError : OnOfficeError("Connecting the photo failed")
