/*
 * Sends only fieldname, the name of one new-address form field.
 */
package de.zendedex.app.base.backend.models.parameters

class GetNewAddressConfigurationFieldValuesParameter(fieldName: String) : Parameter() {
    init {
        put("fieldname", fieldName)
    }
}
