/*
 * Names one registry key to read, always under the fixed module moduleSmart25.
 */
package de.zendedex.app.base.backend.models.parameters

class GetRegistryKeyParameter(
    key: String
) : Parameter() {

    init {
        addNonNull("registrykey", key)
        addNonNull("registrymodule", "moduleSmart25")
    }
}
