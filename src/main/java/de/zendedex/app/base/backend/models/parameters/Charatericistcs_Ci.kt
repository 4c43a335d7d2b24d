/*
 * Each constant's value holds the exact setting key that is sent, such as "textcolorMail".
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Corporate-identity settings requested with the basic settings.
 */
enum class Charatericistcs_Ci(val value: String) {
    COLOR("color"),
    COLOR2("color2"),
    LOGO("logo"),
    TEXTCOLOR_MAIL("textcolorMail")
}
