/*
 * Backend error type carrying the fixed message for an empty response.
 */
package de.zendedex.app.base.backend

class OnOfficeEmptyResponseError : OnOfficeError("Empty response")
