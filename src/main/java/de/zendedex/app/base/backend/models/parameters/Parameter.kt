/*
 * Subclasses fill this map in their init blocks. A later put to the same key overwrites the
 * earlier value. A plain put with null keeps the entry in the map until the serializer drops it.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Parameters of one backend action, sent as a JSON object. Values may be plain values, lists,
 * arrays, Gson trees or nested parameters; entries holding null are left out when serialized.
 */
open class Parameter : HashMap<String, Any?>() {

    /**
     * Only accepts non-null values.
     */
    fun add(key: String, value: Any) {
        put(key, value)
    }

    /**
     * Skips null entirely, so the key never exists in the map.
     */
    fun addNonNull(field: String, value: Any?) {
        if (value != null) {
            put(field, value)
        }
    }
}
