/*
 * Backend error type carrying the fixed message for a reply with no records.
 */
package de.zendedex.app.base.backend

class OnOfficeNoRecordsError : OnOfficeError("No records")
