/*
 * Shares app files with other apps as content URIs under one authority.
 */
package de.zendedex.app.android.provider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares files of the app's folders (attachments, photos) with other apps.
 */
class GenericFileProvider : FileProvider() {

    object Utils {
        const val AUTHORITY = "de.zendedex.app.android.genericfileprovider"

        /**
         * getUriForFile throws IllegalArgumentException for a file outside the configured paths;
         * that case yields null instead.
         */
        fun getUrlForFile(context: Context, file: File): Uri? = try {
            getUriForFile(context, AUTHORITY, file)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

fun Context.writeToLocalAndProvide(type: FileType, fileName: String, bytes: ByteArray): Uri? =
    writeToLocalAndProvide(this, type, fileName, bytes)
