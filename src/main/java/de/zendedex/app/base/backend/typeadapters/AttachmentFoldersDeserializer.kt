/*
 * Flattens attachment-folder JSON into one list of folders, each built from a key and that key's
 * string value. A single object is read directly, while an array of such objects is merged in
 * array order through the same helper.
 */
package de.zendedex.app.base.backend.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.zendedex.app.base.backend.AttachmentFolder
import de.zendedex.app.base.backend.AttachmentFolderResponse
import java.lang.reflect.Type

class AttachmentFoldersDeserializer : JsonDeserializer<AttachmentFolderResponse> {
    private fun createFolder(json: JsonElement): List<AttachmentFolder> {
        return with(json.asJsonObject.entrySet()) {
            // Each value must be readable as a string, so {"a":"1","b":"2"} gives folders
            // ("a","1") and ("b","2").
            map { (name, value) -> AttachmentFolder(name, value.asString) }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AttachmentFolderResponse? {
        if (json == null) return null

        val res = mutableListOf<AttachmentFolder>()
        // Any other input, such as a primitive or a JSON null value, matches neither branch and
        // yields an empty response rather than null.
        when {
            json.isJsonObject -> res.addAll(createFolder(json))
            json.isJsonArray -> with(json.asJsonArray) {
                forEach {
                    res.addAll(createFolder(it))
                }
            }
        }

        return AttachmentFolderResponse(res)
    }
}
