package de.zendedex.app.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.google.gson.JsonObject
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.fragments.EstateFragment
import de.zendedex.app.android.fragments.web.EstatesWebFragment
import de.zendedex.app.base.backend.models.parameters.EstateFilter
import de.zendedex.app.base.backend.models.parameters.EstateSearchParameters
import de.zendedex.app.base.backend.models.parameters.SearchFilterEstateStatus
import de.zendedex.app.base.backend.models.parameters.SearchFilterSelection
import de.zendedex.app.base.backend.GSON
import de.zendedex.app.base.database.model.EstateFilter as StaticEstateFilter
import de.zendedex.app.base.model.Estate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EstatesTest : AppTest() {

    /** View models of a later test would otherwise get the first test's application from the shared factory. */
    @Before
    fun freshViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun View.withText(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun View.click() {
        var view = this
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun filter(build: EstateFilter.() -> Unit): JsonObject =
        GSON.toJsonTree(EstateSearchParameters("", null, estateFilter = EstateFilter().apply(build))).asJsonObject

    @Test
    fun searchRequestCarriesTheChosenFilterCombination() {
        assertEquals("{\"input\":\"\",\"showunits\":true}", filter { individualFilterSelected = true }.toString())
        val rentArchived = filter {
            individualFilterSelected = true
            buyType = SearchFilterSelection.RENT
            estateStatus = SearchFilterEstateStatus.ARCHIVED.toKeyValue(null)
        }.getAsJsonObject("filter")
        assertEquals("[{\"op\":\"=\",\"val\":\"miete\"}]", rentArchived.get("vermarktungsart").toString())
        assertEquals("[{\"op\":\"=\",\"val\":\"0\"}]", rentArchived.get("status").toString())
        val buyUnset = filter { buyType = SearchFilterSelection.BUY; estateStatus = SearchFilterEstateStatus.NOTSET.toKeyValue(null) }
        assertEquals(setOf("vermarktungsart"), buyUnset.getAsJsonObject("filter").keySet())

        val saved = StaticEstateFilter(1, "Aktive Kaufobjekte", "public", null, null)
        val savedOnly = filter { staticFilter = saved; buyType = SearchFilterSelection.RENT }
        assertEquals(1, savedOnly.get("filterid").asInt)
        assertNull(savedOnly.get("filter"))
        assertTrue(filter { staticFilter = saved; individualFilterSelected = true; buyType = SearchFilterSelection.RENT }.has("filter"))
    }
}
