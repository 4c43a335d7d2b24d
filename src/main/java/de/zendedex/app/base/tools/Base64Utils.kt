/*
 * Decodes base64 text into bytes and then into a bitmap; every failure yields null rather than an
 * exception.
 */
package de.zendedex.app.base.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes base64 text; null for null text or text that is not base64.
 */
fun String?.convertBase64toByteArray(): ByteArray? {
    if (this == null) return null
    return try {
        Base64.decode(this, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        // Android's decoder throws this for malformed base64, such as wrong padding.
        null
    }
}

/**
 * Decodes base64 image data; null when there is no text or no decodable image.
 */
fun String?.convertBase64toBitmap(): Bitmap? =
    convertBase64toByteArray()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
