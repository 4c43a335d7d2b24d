/*
 * Pairs each estate file category with its backend name; those strings are the backend's and must
 * stay exactly as written.
 */
package de.zendedex.app.base.model.email

/**
 * Category of an estate file; category is the backend's name for it.
 */
enum class EstateAttachmentCategory(val category: String) {
    TITLE_PICTURE("Titelbild"),
    PHOTO("Foto"),
    FLOOR_PLAN("Grundriss"),
    SITE_PLAN("Lageplan"),
    ENERGY_CERTIFICATE("Epass_Skala"),
    PANORAMA("Panorama"),
    DOCUMENT("Dokument"),
    LINK("Link"),
    FILM_LINK("Film-Link"),
    EXPOSE("Expose")
}
