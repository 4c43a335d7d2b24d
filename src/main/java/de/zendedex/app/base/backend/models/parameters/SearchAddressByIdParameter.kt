/*
 * Looks up address records by id, naming the address fields to return and a fixed list limit.
 */
package de.zendedex.app.base.backend.models.parameters

class SearchAddressByIdParameter(
    ids: List<Int>
) : Parameter() {

    init {
        put("data", arrayOf(
            "Briefanrede", "Email", "Land", "Name", "Ort", "Plz", "Strasse", "Vorname", "AGB_akzeptiert",
            "imageUrl", "Anrede", "KdNr", "Telefon1", "Telefax1", "Zusatz1", "Anrede-Titel", "Zusatz1", "Zusatz2",
            "Titel", "Homepage", "phone", "mobile", "fax", "email", "defaultphone", "defaultfax", "defaultemail"
        ))
        put("listlimit", 999)
        // The ids go in unchanged, and the limit stays 999 whatever their count, unlike the photo
        // request, which sizes its limit to its ids.
        put("recordids", ids)
    }
}
