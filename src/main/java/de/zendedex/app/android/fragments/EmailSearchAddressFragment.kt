/*
 * Entries come once from the arguments, and later from setEntries and addEntry, picked search
 * results or typed text; every change rebuilds the chips and reports the whole list through
 * onEntriesChanged. Typing two or more characters queues a searchRecipients call through
 * searchExecutor, and its LiveData fills the result list. The fragment outlives its view, so
 * entries survive view recreation while view work is guarded on _binding.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.EmailAddressItem
import de.zendedex.app.android.adapters.EmailSearchAdapter
import de.zendedex.app.android.databinding.FragmentEmailSearchAddressBinding
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.DelayedTaskExecutor
import de.zendedex.app.base.model.Address

/**
 * One receiver line of a mail (to, cc or bcc): the chosen addresses as chips, and a field that
 * searches the backend's recipients or takes a typed address.
 */
class EmailSearchAddressFragment : Fragment() {

    /**
     * displayName is empty for addresses from the arguments or typed in; the chip then shows the
     * email.
     */
    class SearchEntry(val displayName: String, val email: String)

    private var _binding: FragmentEmailSearchAddressBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; the methods that can run outside that
     * window check _binding first.
     */
    private val binding get() = _binding!!
    private val adapter = EmailSearchAdapter()
    private val searchExecutor = DelayedTaskExecutor()
    /**
     * The last search's LiveData, kept so its observer can be removed before the next search and
     * when the view goes away.
     */
    private var search: LiveData<List<Address>>? = null
    private val entries = ArrayList<SearchEntry>()

    var onEntriesChanged: ((List<SearchEntry>) -> Unit)? = null

    val addresses: List<String> get() = entries.map { it.email }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEmailSearchAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cellDescription.text = arguments?.getString(ARG_TITLE) ?: ""
        // Seeds from the arguments only while empty, so entries kept across view recreation are
        // not added again.
        if (entries.isEmpty()) {
            arguments?.getStringArrayList(ARG_ADDRESSES)?.forEach { entries.add(SearchEntry("", it)) }
        }
        binding.recyclerViewResult.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewResult.adapter = adapter
        binding.recyclerViewContainer.visibility = View.GONE
        binding.searchProgress.visibility = View.GONE
        adapter.onAddressClicked = { entry ->
            addEntry(entry)
            binding.etSearch.setText("")
        }
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            // Below two trimmed characters, e.g. "a ", any queued search is cancelled and the
            // results are cleared; "ab" searches.
            if (query.length < 2) {
                searchExecutor.cancelCurrentHandler()
                showResults(emptyList())
            } else {
                searchExecutor.execute { search(query) }
            }
        }
        binding.etSearch.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Returning false for an invalid address leaves the action unconsumed.
                addTyped(textView.text.toString())
            } else {
                false
            }
        }
        // Leaving the field also commits a valid typed address.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) addTyped(binding.etSearch.text.toString()) }
        binding.ivCollapse.setOnClickListener {
            binding.etSearch.setText("")
            showResults(emptyList())
        }
        updateChips()
    }

    override fun onDestroyView() {
        searchExecutor.cancelCurrentHandler()
        // Cancelling the queued task and dropping the observer here keeps results from reaching a
        // view that no longer exists.
        search?.removeObservers(viewLifecycleOwner)
        _binding = null
        super.onDestroyView()
    }

    fun setEntries(list: List<SearchEntry>) {
        entries.clear()
        // Duplicates that differ only in case keep the first one; unlike addEntry, the listener is
        // told even if nothing changed.
        list.distinctBy { it.email.lowercase() }.forEach { entries.add(it) }
        if (_binding != null) updateChips()
        // Listeners receive the live list, not a copy, so they see later changes.
        onEntriesChanged?.invoke(entries)
    }

    fun addEntry(entry: SearchEntry) {
        // Matching ignores case, so an address already present in any case is dropped without
        // notifying anyone.
        if (entries.none { it.email.equals(entry.email, ignoreCase = true) }) {
            entries.add(entry)
            if (_binding != null) updateChips()
            onEntriesChanged?.invoke(entries)
        }
    }

    /**
     * Takes the typed text as an address when it is one; the field keeps invalid text.
     */
    private fun addTyped(text: String): Boolean {
        // Trailing commas and semicolons are removed after trimming, so text ending in "," is
        // accepted as the address before it.
        val address = text.trim().trimEnd(',', ';')
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) return false
        addEntry(SearchEntry("", address))
        binding.etSearch.setText("")
        return true
    }

    private fun search(query: String) {
        // Returns when the view has been destroyed before the task ran.
        if (_binding == null) return
        search?.removeObservers(viewLifecycleOwner)
        binding.searchProgress.visibility = View.VISIBLE
        val result = requireContext().getOnOfficeApplication().emailRepository.searchRecipients(query)
        search = result
        result.observe(viewLifecycleOwner) { addresses ->
            binding.searchProgress.visibility = View.GONE
            // Each address yields one entry per non-blank email and falls back to its single email
            // when the list is empty; an address with two emails gives two results with the same
            // name.
            showResults(addresses.flatMap { address ->
                address.emails.ifEmpty { listOfNotNull(address.email) }
                    .filter { it.isNotBlank() }
                    .map { SearchEntry(address.displayName, it) }
            })
        }
    }

    private fun showResults(results: List<SearchEntry>) {
        if (_binding == null) return
        adapter.setData(results.map { EmailAddressItem(it) })
        binding.recyclerViewContainer.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun updateChips() {
        val chipGroup = binding.chipGroup
        // All chips are rebuilt from entries on every change.
        chipGroup.removeAllViews()
        entries.forEach { entry ->
            val chip = TextView(requireContext())
            // 8 dp sideways and 4 dp vertically; at density 2 that is 16 and 8 px.
            val padding = (8 * resources.displayMetrics.density).toInt()
            chip.setPadding(padding, padding / 2, padding, padding / 2)
            chip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_minus, 0)
            chip.compoundDrawablePadding = padding / 2
            chip.text = entry.displayName.ifBlank { entry.email }
            chip.setOnClickListener {
                // SearchEntry has no equals, so this removes exactly the clicked entry.
                entries.remove(entry)
                updateChips()
                onEntriesChanged?.invoke(entries)
            }
            chipGroup.addView(chip)
        }
    }

    companion object {
        private const val ARG_TITLE = "extra.title"
        private const val ARG_ADDRESSES = "extra.addresses"

        /**
         * addresses become entries only when the view is first created with an empty list.
         */
        fun newInstance(title: String, addresses: List<String>? = null): EmailSearchAddressFragment =
            EmailSearchAddressFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    addresses?.let { putStringArrayList(ARG_ADDRESSES, ArrayList(it)) }
                }
            }
    }
}
