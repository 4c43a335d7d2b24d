/*
 * Gathers the string keys as compile-time constants in a companion object: a data-type URN prefix,
 * category names, field group names and field names, usable without an instance.
 */
package de.zendedex.app.android.task

class CreateEstateConstants {
    companion object {
        /**
         * Ends with a colon, so a name appended to it directly forms the last URN segment.
         */
        const val DATATYPE_PREFIX = "urn:onoffice-de-ns:smart:2.5:dbAccess:dataType:"

        const val CATEGORY_OBJEKTART = "objektart"
        const val CATEGORY_NUTZUNGSART = "nutzungsart"
        const val CATEGORY_OBJEKTTYPE = "objekttyp"
        const val CATEGORY_VERMARKTUNGSART = "vermarktungsart"

        /**
         * Most group keys end in "_inc"; the free-text, internal-note and attachment groups do
         * not.
         */
        const val GROUP_ADMINISTRATION = "verwaltung_inc"
        const val GROUP_AREA = "flaechen_inc"
        const val GROUP_CONDITION = "zustand_inc"
        const val GROUP_FREETEXT = "freitexte"
        const val GROUP_GEO = "geo_inc"
        /**
         * Holds the same string as FIELD_NOTE.
         */
        const val GROUP_INTERNAL = "InterneBemerkung"
        const val GROUP_INFRASTRUCTURE = "infra_inc"
        const val GROUP_PRICES = "preise_inc"
        const val GROUP_SETTINGS = "ausstattung_inc"
        const val GROUP_TECHNICAL = "tech_inc"
        const val GROUP_ATTACHMENTS = "_attachments"

        const val FIELD_STREET = "strasse"
        const val FIELD_CITY = "ort"
        const val FIELD_COUNTRY = "land"
        const val FIELD_NOTE = "InterneBemerkung"
        const val FIELD_ESTATE_NUMBER = "hausnummer"
        /**
         * Differs from GROUP_ATTACHMENTS, which lacks the "field." part.
         */
        const val FIELD_ATTACHMENTS = "_field.attachments"
        const val FIELD_ZIP = "plz"
    }
}
