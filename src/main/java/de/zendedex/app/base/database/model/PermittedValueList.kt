package de.zendedex.app.base.database.model

/**
 * List of permitted values built from a key/value map.
 *
 * Each value gets the id that the ids map assigns to its key, if there is one.
 */
class PermittedValueList : ArrayList<PermittedValue> {
    /**
     * Ids are matched by value: if several ids map to the same key, the first entry found wins;
     * with null ids every id is null.
     */
    constructor(input: Map<String, String>, ids: Map<Int, String>?) : super() {
        input.keys.forEach { permittedValueKey ->
            val value = ids?.entries?.find { it.value == permittedValueKey }
            // The key comes from input itself, so the lookup is never null unless input holds null
            // values.
            add(PermittedValue(permittedValueKey, input[permittedValueKey]!!, value?.key))
        }
    }

    /**
     * Creates an empty list.
     */
    constructor() : this(emptyMap(), emptyMap())

    override fun removeAt(index: Int): PermittedValue {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: PermittedValue): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PermittedValue): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PermittedValue): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PermittedValue): Boolean {
        return super.remove(element)
    }
}
