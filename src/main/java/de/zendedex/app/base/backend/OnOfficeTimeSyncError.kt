/*
 * Backend error type carrying the fixed message for a time synchronisation failure.
 */
package de.zendedex.app.base.backend

class OnOfficeTimeSyncError : OnOfficeError("Time synchronisation error")
