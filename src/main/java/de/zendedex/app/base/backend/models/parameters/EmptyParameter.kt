package de.zendedex.app.base.backend.models.parameters

/**
 * Parameters of an action that takes none; sent as {}.
 */
class EmptyParameter : Parameter()
