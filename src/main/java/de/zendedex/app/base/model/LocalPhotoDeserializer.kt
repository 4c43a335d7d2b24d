/*
 * Gson deserializer that rebuilds a LocalPhoto from a JSON object and returns null for a missing
 * or JSON-null element. Base64 strings for thumbnail, bitmap and file are decoded by helper
 * extensions. Optional keys that are absent become null, and the three boolean flags default to
 * false.
 */
package de.zendedex.app.base.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.tools.convertBase64toBitmap
import de.zendedex.app.base.tools.convertBase64toByteArray
import java.lang.reflect.Type

class LocalPhotoDeserializer : JsonDeserializer<LocalPhoto?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalPhoto? {
        if (json != null && !json.isJsonNull) {
            val jsonObject = json.asJsonObject
            // photoId is required. Reading it when the key is absent or null throws instead of
            // producing a photo.
            val photoId = jsonObject["photoId"].asString
            val emailId = jsonObject["emailId"]?.asString

            val thumbnail = jsonObject["thumbnail"]?.asString.convertBase64toBitmap()
            val bitmap = jsonObject["bitmap"]?.asString.convertBase64toBitmap()

            val file = jsonObject["file"]?.asString.convertBase64toByteArray()

            // Only filepath also accepts an explicit JSON null and maps it to null. For the other
            // optional keys, only an absent key gives null.
            val filePath =
                if (jsonObject.has("filepath") && !jsonObject["filepath"].isJsonNull) jsonObject["filepath"].asString else null

            val title = jsonObject["title"]?.asString
            // filesize is read as an Int, so a non-numeric value throws.
            val filesize = jsonObject["filesize"]?.asInt

            val syncing = jsonObject["syncing"]?.asBoolean ?: false
            val synced = jsonObject["synced"]?.asBoolean ?: false

            val cacheFileUuid = jsonObject["cacheFileUuid"]?.asString
            val tempId = jsonObject["tempId"]?.asString

            val connectedToFile = jsonObject["connectedToFile"]?.asBoolean ?: false

            return LocalPhoto(
                photoId = photoId,
                emailId = emailId,
                thumbnail = thumbnail,
                bitmap = bitmap,
                file = file,
                filepath = filePath,
                title = title,
                filesize = filesize,
                syncing = syncing,
                synced = synced,
                cacheFileUuid = cacheFileUuid,
                tempId = tempId,
                connectedToFile = connectedToFile
            )
        } else {
            return null
        }
    }
}
