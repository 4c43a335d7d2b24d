/*
 * Requests pictures for the given estate ids, sends the image types under the key categories and
 * always uses the fixed size 500x500.
 */
package de.zendedex.app.base.backend.models.parameters

class EstatePicturesParameter(estateids: Array<String>, imagetypes: Array<String>): Parameter() {

    init {
        put("estateids", estateids)
        put("categories", imagetypes)
        put("size", "500x500")
    }
}
