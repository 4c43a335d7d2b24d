/*
 * Gson serializer that turns a LocalPhoto into a JSON object. Optional fields are added only when
 * set, and the three flags are always written. Images and file bytes become base64 text.
 */
package de.zendedex.app.base.model

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

/**
 * Writes the fields LocalPhotoDeserializer reads; pictures and file content as base64.
 */
class LocalPhotoSerializer : JsonSerializer<LocalPhoto?> {

    override fun serialize(
        src: LocalPhoto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null photo becomes JSON null rather than an empty object.
        if (src == null) return JsonNull.INSTANCE
        // Null fields are left out: the deserializer reads an explicit JSON null as an error.
        return JsonObject().apply {
            addProperty("photoId", src.photoId)
            src.emailId?.let { addProperty("emailId", it) }
            // Bitmaps are re-encoded as PNG before base64, so the stored bytes can differ in size
            // from the picture's source file.
            src.thumbnail?.let { addProperty("thumbnail", it.toBase64()) }
            src.bitmap?.let { addProperty("bitmap", it.toBase64()) }
            src.file?.let { addProperty("file", Base64.encodeToString(it, Base64.NO_WRAP)) }
            src.filepath?.let { addProperty("filepath", it) }
            src.title?.let { addProperty("title", it) }
            src.filesize?.let { addProperty("filesize", it) }
            addProperty("syncing", src.syncing)
            addProperty("synced", src.synced)
            src.cacheFileUuid?.let { addProperty("cacheFileUuid", it) }
            src.tempId?.let { addProperty("tempId", it) }
            addProperty("connectedToFile", src.connectedToFile)
        }
    }

    private fun Bitmap.toBase64(): String {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the base64 text
        // on one line.
        compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
