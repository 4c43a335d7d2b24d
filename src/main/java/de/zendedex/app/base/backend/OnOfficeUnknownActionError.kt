/*
 * Error of the OnOfficeError family whose message is always "Unknown action".
 */
package de.zendedex.app.base.backend

class OnOfficeUnknownActionError : OnOfficeError("Unknown action")
