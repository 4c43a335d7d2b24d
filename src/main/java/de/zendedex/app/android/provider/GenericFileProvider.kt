/*
 * Stores string or byte data as files in one subfolder per FileType under the app's internal files
 * directory and returns a provider Uri from GenericFileProvider.Utils.getUrlForFile. createFile
 * guards every path, and writeToLocalAndProvide calls it before writing. clearFileCache empties
 * all type folders in the background.
 */
package de.zendedex.app.android.provider

import android.content.Context
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun clearFileCache(context: Context) {
    // Fire-and-forget on the IO dispatcher, so the function returns before any deletion finishes.
    CoroutineScope(Dispatchers.IO).launch {
        FileType.values().forEach {
            deleteRecursive("${context.filesDir.absolutePath}/${it.folder}")
        }
    }
}

fun createFile(context: Context, type: FileType, name: String): File {
    val photoFile = File("${context.filesDir.absolutePath}/${type.folder}/$name")
    val baseFolderPath = File("${context.filesDir.absolutePath}/${type.folder}").canonicalPath

    // The name "../x" becomes filesDir/x, which fails this prefix test; appending the separator
    // also rejects sibling folders that merely share the prefix.
    if (!photoFile.canonicalPath.startsWith(baseFolderPath + File.separator)) {
        throw IOException("File name resolves outside of its folder: $name")
    }

    // An existing file is reused, and the later FileOutputStream truncates it.
    if (!photoFile.exists()) {
        photoFile.parentFile?.mkdirs()
        photoFile.createNewFile()
    }

    return photoFile
}

private fun deleteRecursive(path: String) {
    val parent = File(path)
    // Files are deleted first and then each subdirectory is recursed into, so the directories
    // themselves remain.
    parent.listFiles { f ->
        f?.isDirectory == false
    }?.forEach { child ->
        child.delete()
    }
    parent.listFiles { f ->
        f?.isDirectory == true
    }?.forEach { child ->
        deleteRecursive(child.absolutePath)
    }

}

fun getAttachmentCacheFolderPath(context: Context?) : String {
    return context?.filesDir?.absolutePath + "/" + FileType.ATTACHMENT.folder + "/"
}

fun writeToLocalAndProvide(context: Context, type: FileType, name: String, data: String, charset: Charset = Charsets.UTF_8) : Uri? {
    // The text is encoded with the given charset, UTF-8 by default.
    return writeToLocalAndProvide(context, type, name, data.toByteArray(charset))
}

fun writeToLocalAndProvide(context: Context, type: FileType, name: String, data: ByteArray) : Uri? {
    lateinit var photoFile: File

    // An invalid name or a failed creation yields null instead of throwing.
    try {
        photoFile = createFile(context, type, name)
    } catch (exception: IOException) {
        exception.printStackTrace()
        return null
    }

    try {
        BufferedOutputStream(FileOutputStream(photoFile)).use {
            it.write(data)
            it.flush()
            it.close()
        }
        return GenericFileProvider.Utils.getUrlForFile(context, photoFile)
    } catch (exception: IOException) {
        exception.printStackTrace()
        return null
    }
}
