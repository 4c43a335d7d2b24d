/*
 * Filters the messenger users from the view model by the typed text and lists the matches sorted
 * by name. The query is lowercased and split on spaces, and every word must appear somewhere in
 * the lowercased name, in any order. Both query changes and user-list updates call show, so the
 * results follow both. The fragment holds its view binding itself and drops it in onDestroyView.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.adapters.MessengerOverviewAdapter
import de.zendedex.app.android.adapters.MessengerUserListItem
import de.zendedex.app.android.databinding.FragmentMessengerSearchBinding
import de.zendedex.app.android.viewmodels.messenger.MessengerViewModel
import de.zendedex.app.base.database.model.messenger.MessengerUser

/**
 * Messenger contacts and rooms whose name contains the search text.
 */
class MessengerSearchResultFragment : Fragment(), SearchView.OnQueryTextListener {

    private var binding: FragmentMessengerSearchBinding? = null
    private val adapter = MessengerOverviewAdapter()
    private var onItemClicked: ((MessengerUser) -> Unit)? = null
    private var query: String = ""
    private var users: List<MessengerUser> = emptyList()

    /**
     * Also rewires the adapter, so this works whether it is called before or after the view
     * exists.
     */
    fun setOnItemClicked(listener: (MessengerUser) -> Unit) {
        onItemClicked = listener
        adapter.setOnItemClicked { onItemClicked?.invoke(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMessengerSearchBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        adapter.setOnItemClicked { onItemClicked?.invoke(it) }
        // The view model is scoped to this fragment. A null user list counts as empty.
        ViewModelProvider(this)[MessengerViewModel::class.java].getUsers().observe(viewLifecycleOwner) {
            users = it.orEmpty()
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun show() {
        // "anna  m" gives ["anna", "m"]: the double space produces an empty part, which is
        // dropped. A name "Maria Anna" matches, because word order does not matter.
        val words = query.lowercase().split(" ").filter { it.isNotBlank() }
        // An empty query shows nothing rather than every user.
        val found = if (words.isEmpty()) emptyList() else users.filter { user -> words.all { user.name.lowercase().contains(it) } }
        adapter.setData(found.sortedBy { it.name }.map { MessengerUserListItem(it) })
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        this.query = query.orEmpty()
        show()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        query = newText.orEmpty()
        show()
        return true
    }
}
