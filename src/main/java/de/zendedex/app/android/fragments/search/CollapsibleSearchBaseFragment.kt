/*
 * Gives a list screen a search mode: subclasses supply the app bar views, and this class swaps the
 * refreshable list for the search results container and back. showAndFocusSearch and hideSearch
 * are the two switches, and each keeps exactly one of the two views visible. interceptBackpress
 * reads the current mode, so back leaves search mode before it leaves the screen.
 */
package de.zendedex.app.android.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.databinding.AppbarWithCollapsingSearchBinding
import de.zendedex.app.android.fragments.BaseFragment

/**
 * A list screen with a search field in its app bar; while searching, the results container is
 * shown in place of the list.
 */
abstract class CollapsibleSearchBaseFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseFragment<B>(inflate) {

    abstract val collapsingToolbar: AppbarWithCollapsingSearchBinding
    abstract val swipeRefresh: SwipeRefreshLayout
    abstract val searchView: SearchView
    abstract val searchFragmentContainer: FrameLayout

    open fun searchViewFocusChange(isSearching: Boolean) {
    }

    open fun searchHint(): String? = null

    override fun setup(view: View, savedInstanceState: Bundle?) {
        searchHint()?.let { searchView.queryHint = it }
        // Starts in list mode; focus changes of the search field go to the searchViewFocusChange
        // hook.
        searchFragmentContainer.isVisible = false
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus -> searchViewFocusChange(hasFocus) }
    }

    fun isSearchViewShowing(): Boolean = searchFragmentContainer.isVisible

    /**
     * While searching, back closes the search.
     */
    open fun interceptBackpress(): Boolean = view != null && isSearchViewShowing()

    /**
     * Consumes back by leaving search mode; returning true keeps anything else from handling the
     * same press.
     */
    open fun onBackPressed(): Boolean {
        hideSearch()
        return true
    }

    fun hideSearch() {
        // The query is cleared without submitting, so no search runs, and focus is dropped so the
        // keyboard does not stay for the hidden field.
        searchView.setQuery("", false)
        searchView.clearFocus()
        searchFragmentContainer.isVisible = false
        swipeRefresh.isVisible = true
    }

    fun showAndFocusSearch() {
        searchFragmentContainer.isVisible = true
        swipeRefresh.isVisible = false
        searchView.isIconified = false
        searchView.requestFocus()
    }
}
