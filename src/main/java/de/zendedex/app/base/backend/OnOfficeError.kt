package de.zendedex.app.base.backend

/**
 * Parent class for all errors returned by the onOffice API.
 */
open class OnOfficeError(msg: String) : Error(msg)
