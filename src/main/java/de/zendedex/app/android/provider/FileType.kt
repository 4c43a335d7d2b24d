/*
 * Each constant names the folder its kind of shared file is kept in.
 */
package de.zendedex.app.android.provider

/**
 * The folders below the app's files directory that the file provider shares.
 */
enum class FileType(val folder: String) {
    ATTACHMENT("attachments"),
    CACHE("cache"),
    PHOTO("photos")
}
