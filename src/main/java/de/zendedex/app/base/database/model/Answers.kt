/*
 * Holds answers in two maps, generic values and photo lists, which Gson maps to the named JSON
 * keys.
 */
package de.zendedex.app.base.database.model

import com.google.gson.annotations.SerializedName

import de.zendedex.app.base.model.LocalPhotoList

class Answers {

    @SerializedName("genericAnswers")
    val genericAnswers = HashMap<String, Any?>()

    @SerializedName("photoAnswers")
    val photoAnswers = HashMap<String, LocalPhotoList>()

    val all: HashMap<String, Any?> get() {
        val map = HashMap<String, Any?>()

        // Photo answers are copied after generic ones, so a key found in both maps yields the
        // photo list.
        genericAnswers.forEach {
            map[it.key] = it.value
        }

        photoAnswers.forEach {
            map[it.key] = it.value
        }

        return map
    }

}
