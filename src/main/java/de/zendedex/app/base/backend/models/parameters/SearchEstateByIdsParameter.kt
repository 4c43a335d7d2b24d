/*
 * Builds an estate search request that asks for a fixed set of columns with a limit of 999 and can
 * narrow the results to given ids. Filter and FilterEntry nest inside one another to form the
 * filter value.
 */
package de.zendedex.app.base.backend.models.parameters

class SearchEstateByIdsParameter(ids: List<Int>? = null) : Parameter() {
    init {
        put(
            "data",
            arrayOf(
                "Id",
                "kaufpreis",
                "lage",
                "objektnr_extern",
                "objekttitel",
                "strasse",
                "hausnummer",
                "plz",
                "ort",
                "land",
                "objektart"
            )
        )
        put("listlimit", 999)
        // Without ids no "filter" key is added. With ids [3, 7] the filter becomes {"Id": [{"op":
        // "in", "val": [3, 7]}]}.
        ids?.let {
            put("filter", Filter(it))
        }
    }

    class Filter(ids: List<Int>) : Parameter() {
        init {
            put("Id", listOf(FilterEntry(ids)))
        }
    }

    class FilterEntry(ids: List<Int>) : Parameter() {
        init {
            put("op", "in")
            put("val", ids)
        }
    }
}
