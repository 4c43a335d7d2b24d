/*
 * Lists the attachments for an estate, sending the estate id as text, an optional document
 * attribute and a list limit of "100" as a string.
 */
package de.zendedex.app.base.backend.models.parameters

class GetEmailEstateAttachmentsParameters(estateId: Int?, documentAttribute: String? = null) : Parameter() {
    init {
        this.addNonNull("estateid", estateId?.toString())
        this.addNonNull("documentAttribute", documentAttribute)

        add("listlimit", "100")
    }
}
