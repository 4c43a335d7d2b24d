/*
 * Checks how EstateFilter settings are serialised by GSON into the search request, without any UI.
 * filter builds parameters with an empty input and the configured filter, and returns the JSON
 * tree.
 */
package de.zendedex.app.android

import com.google.gson.JsonObject
import de.zendedex.app.base.backend.models.parameters.EstateFilter
import de.zendedex.app.base.backend.models.parameters.EstateSearchParameters
import de.zendedex.app.base.backend.models.parameters.SearchFilterEstateStatus
import de.zendedex.app.base.backend.models.parameters.SearchFilterSelection
import de.zendedex.app.base.backend.GSON
import de.zendedex.app.base.database.model.EstateFilter as StaticEstateFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EstatesTest : AppTest() {

    private fun filter(build: EstateFilter.() -> Unit): JsonObject =
        GSON.toJsonTree(EstateSearchParameters("", null, estateFilter = EstateFilter().apply(build))).asJsonObject

    @Test
    fun searchRequestCarriesTheChosenFilterCombination() {
        // With the individual filter on but nothing chosen, no filter object is written, only
        // input and showunits.
        assertEquals("{\"input\":\"\",\"showunits\":true}", filter { individualFilterSelected = true }.toString())
        val rentArchived = filter {
            individualFilterSelected = true
            buyType = SearchFilterSelection.RENT
            estateStatus = SearchFilterEstateStatus.ARCHIVED.toKeyValue(null)
        }.getAsJsonObject("filter")
        assertEquals("[{\"op\":\"=\",\"val\":\"miete\"}]", rentArchived.get("vermarktungsart").toString())
        assertEquals("[{\"op\":\"=\",\"val\":\"0\"}]", rentArchived.get("status").toString())
        // Without individualFilterSelected the buy type is still sent, and NOTSET adds no status
        // key.
        val buyUnset = filter { buyType = SearchFilterSelection.BUY; estateStatus = SearchFilterEstateStatus.NOTSET.toKeyValue(null) }
        assertEquals(setOf("vermarktungsart"), buyUnset.getAsJsonObject("filter").keySet())

        val saved = StaticEstateFilter(1, "Aktive Kaufobjekte", "public", null, null)
        // A saved filter is sent as filterid and suppresses the individual filter even when a buy
        // type is set. Only individualFilterSelected brings the filter object back alongside it.
        val savedOnly = filter { staticFilter = saved; buyType = SearchFilterSelection.RENT }
        assertEquals(1, savedOnly.get("filterid").asInt)
        assertNull(savedOnly.get("filter"))
        assertTrue(filter { staticFilter = saved; individualFilterSelected = true; buyType = SearchFilterSelection.RENT }.has("filter"))
    }
}
