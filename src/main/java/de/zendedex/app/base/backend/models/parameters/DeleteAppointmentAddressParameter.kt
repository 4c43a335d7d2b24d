/*
 * Builds parameters that replace an appointment's related address ids.
 */
package de.zendedex.app.base.backend.models.parameters

class DeleteAppointmentAddressParameter(relatedAddressIds: List<Int>?): Parameter() {
    init {
        // An empty data array and replaceAddressIds set to true are always added, and the given
        // ids go in as an array.
        add("data", emptyArray<Int>())
        this.addNonNull("relatedAddressIds", relatedAddressIds?.toTypedArray())
        this.addNonNull("replaceAddressIds", true)
    }
}
