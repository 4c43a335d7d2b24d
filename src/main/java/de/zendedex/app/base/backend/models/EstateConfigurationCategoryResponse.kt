package de.zendedex.app.base.backend.models

/**
 * Values of one estate category list, in backend order; filled by
 * EstateConfigurationCategoryResponseDeserializer.
 */
class EstateConfigurationCategoryResponse : ArrayList<EstateConfigurationCategory>()
