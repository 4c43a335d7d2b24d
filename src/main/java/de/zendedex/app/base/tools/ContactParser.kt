/*
 * Turns a shared vCard file into an Address. parseContact checks the MIME type and reads the
 * content through ReadContentURITask, and a null content gives null. parseVCard walks the unfolded
 * lines of the first card property by property. unescape resolves vCard escapes in the values.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.net.Uri
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Phone
import java.util.Locale

const val MIME_TYPE_VCARD = "text/vcard"
const val MIME_TYPE_X_VCARD = "text/x-vcard"

/**
 * Reads the first contact of a vCard into an address (names, company, phones, e-mails and the
 * first postal address). Other MIME types and unreadable files give null.
 */
fun parseContact(context: Context, mimeType: String, uri: Uri, callback: (Address?) -> Unit) {
    // The comparison ignores case but is otherwise exact: "TEXT/VCARD" passes, while a type with
    // parameters such as a charset gives null.
    val type = mimeType.lowercase(Locale.ROOT)
    if (type != MIME_TYPE_VCARD && type != MIME_TYPE_X_VCARD) {
        callback(null)
        return
    }
    ReadContentURITask(context.contentResolver) { content ->
        callback(content?.let { parseVCard(it) })
    }.execute(uri)
}

private fun parseVCard(content: String): Address? {
    // Folded lines continue with a space or tab on the next line.
    val lines = content.replace("\r\n", "\n").replace(Regex("\n[ \t]"), "").split("\n")
    // Lines before BEGIN:VCARD are ignored, and a missing BEGIN gives null; the loop below stops
    // at the first END:VCARD.
    val begin = lines.indexOfFirst { it.trim().equals("BEGIN:VCARD", ignoreCase = true) }
    if (begin < 0) return null

    var firstname: String? = null
    var lastname: String? = null
    var fullName: String? = null
    var company: String? = null
    var title: String? = null
    var street: String? = null
    var city: String? = null
    var zip: String? = null
    var country: String? = null
    var website: String? = null
    val phones = mutableListOf<Phone>()
    val emails = mutableListOf<String>()

    for (line in lines.drop(begin + 1)) {
        if (line.trim().equals("END:VCARD", ignoreCase = true)) break
        val colon = line.indexOf(':')
        // Skips lines with no colon or that start with one. Only the first colon splits, so a URL
        // value keeps its own colons.
        if (colon <= 0) continue
        val params = line.substring(0, colon).split(';')
        // Drops a group prefix, so "item1.TEL" is handled as TEL.
        val name = params.first().substringAfterLast('.').uppercase(Locale.ROOT)
        val value = line.substring(colon + 1)
        val parts = value.split(';').map { unescape(it).trim() }
        when (name) {
            "N" -> {
                // The structured name is ordered family;given, so "N:Doe;Jane;;;" gives lastname
                // Doe and firstname Jane.
                lastname = parts.getOrNull(0)?.ifEmpty { null }
                firstname = parts.getOrNull(1)?.ifEmpty { null }
            }
            "FN" -> fullName = unescape(value).trim().ifEmpty { null }
            "ORG" -> company = parts.firstOrNull()?.ifEmpty { null }
            "TITLE" -> title = unescape(value).trim().ifEmpty { null }
            "TEL" -> unescape(value).trim().takeIf { it.isNotEmpty() }?.let { number ->
                val types = params.drop(1).joinToString(",").uppercase(Locale.ROOT)
                // types holds all parameters, for example "TYPE=CELL,PREF". CELL is checked before
                // WORK and HOME, so TYPE=WORK,CELL counts as mobile.
                val phoneType = when {
                    types.contains("CELL") -> "mobile"
                    types.contains("WORK") -> "business"
                    types.contains("HOME") -> "private"
                    else -> null
                }
                phones.add(Phone(phones.size, phoneType, number, types.contains("PREF")))
            }
            "EMAIL" -> unescape(value).trim().takeIf { it.isNotEmpty() }?.let { emails.add(it) }
            "ADR" -> if (street == null) {
                // Components 2, 3, 5 and 6 are street, locality, postal code and country, and the
                // region is skipped. An address without a street leaves street null, so a later
                // ADR still overwrites these fields.
                street = parts.getOrNull(2)?.ifEmpty { null }
                city = parts.getOrNull(3)?.ifEmpty { null }
                zip = parts.getOrNull(5)?.ifEmpty { null }
                country = parts.getOrNull(6)?.ifEmpty { null }
            }
            "URL" -> website = unescape(value).trim().ifEmpty { null }
        }
    }

    // Falls back to splitting FN at its last space: "Jane van Doe" gives firstname "Jane van" and
    // lastname Doe. A single word becomes the lastname only.
    if (firstname == null && lastname == null && fullName != null) {
        lastname = fullName.substringAfterLast(' ')
        firstname = fullName.substringBeforeLast(' ', "").ifEmpty { null }
    }

    // The first phone flagged isPrimary wins, otherwise the first phone; with no phones the result
    // is null.
    val phone = (phones.firstOrNull { it.isPrimary } ?: phones.firstOrNull())?.number
    return Address(
        0, null, firstname, lastname, phone, company, emails.firstOrNull(), country, zip, city, street,
        null, null, null, null, website, title, phones, listOf(), emails
    )
}

/**
 * Turns \n and \N into line breaks, and \, \; and \\ into the plain characters.
 */
private fun unescape(value: String): String =
    value.replace("\\n", "\n").replace("\\N", "\n").replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\")
