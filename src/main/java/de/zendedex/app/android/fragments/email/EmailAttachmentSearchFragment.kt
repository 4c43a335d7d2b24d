/*
 * Shows a searchable list of email attachments grouped under section titles, with clicks on an
 * attachment passed to the host through onItemClicked. The full list comes in through setData, and
 * each change of the query text filters that list and pushes the result into the adapter. An
 * attachment is kept if its file title contains the query, or if the section title above it does.
 * Section titles left with no attachments after them are then dropped.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.adapters.email.AttachmentSectionTitleItem
import de.zendedex.app.android.adapters.email.EmailAttachmentAdapter
import de.zendedex.app.android.adapters.email.EmailAttachmentListItem
import de.zendedex.app.android.databinding.FragmentEmailSearchBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.viewmodels.email.EmailTemplateViewModel
import de.zendedex.app.base.adapters.GenericAdapter.ListItem
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.database.model.email.EmailRemoteAttachment
import de.zendedex.app.base.tools.observeOnceNonNull

class EmailAttachmentSearchFragment :
    BaseFragment<FragmentEmailSearchBinding>(FragmentEmailSearchBinding::inflate),
    SearchView.OnQueryTextListener {

    companion object {
        fun newInstance(): EmailAttachmentSearchFragment {
            return EmailAttachmentSearchFragment()
        }
    }

    /**
     * Called from the adapter's click listener set in setup. While it is null, clicks do nothing.
     */
    var onItemClicked: ((EmailRemoteAttachment) -> Unit)? = null

    // View Model
    private lateinit var viewmodel: EmailTemplateViewModel

    // Adapters
    private val emailAttachmentsAdapter = EmailAttachmentAdapter()

    // Variables
    override val titleId = 0

    override var hasDrawer = true

    /**
     * Stays null until setData runs. Until then every query change shows an empty list.
     */
    private var allAttachmentItems: List<ListItem>? = null

    // Data
    private var currentSearch: MutableLiveData<List<EmailTemplateResponse>> = MutableLiveData()
    private val searchObserver =
        object : Observer<List<EmailTemplateResponse>?> {
            override fun onChanged(list: List<EmailTemplateResponse>?) {
                if (list != null) {
                    currentSearch.removeObserver(this)
                }
            }
        }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewmodel = ViewModelProvider(this).get(EmailTemplateViewModel::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = emailAttachmentsAdapter
        emailAttachmentsAdapter.setOnItemClicked {
            onItemClicked?.invoke(it)
        }
        binding.recyclerView.isNestedScrollingEnabled = false

        viewmodel.emailTemplateList.observeOnceNonNull(this) {
        }

    }

    /**
     * Returns true, so submitting is treated as handled. The filtering is done in
     * onQueryTextChange instead.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Once a section title matches, every attachment below it is kept until the next section title
        var sectionTitleMatches = false
        // filter walks the items in order, so sectionTitleMatches always holds the result for the
        // nearest title above. Title items themselves always pass this step. The match ignores
        // case, and an empty query matches every title. An attachment whose filetitle is null is
        // kept only under a matching title.
        val title = allAttachmentItems?.filter {
            var result = true
            if (it is EmailAttachmentListItem) {
                if (!sectionTitleMatches) {
                    result = it.item.filetitle?.lowercase()
                        ?.contains(newText?.lowercase().orEmpty()) == true
                }
            } else if (it is AttachmentSectionTitleItem) {
                sectionTitleMatches = it.title.lowercase()
                    .contains(newText?.lowercase().orEmpty())
            }
            result
        } ?: listOf()

        // Drop section titles that are directly followed by another section title
        val finalItems = mutableListOf<ListItem>()
        // Example with the query "beach" and the items [title Invoices, a.pdf, title Photos,
        // beach.jpg]. The filter gives [Invoices, Photos, beach.jpg], and this loop drops
        // Invoices. A title in the last position is kept, since getOrNull returns null there.
        title.forEachIndexed { index, listItem ->
            if (listItem !is AttachmentSectionTitleItem || title.getOrNull(
                    index.inc()
                ) !is AttachmentSectionTitleItem
            ) {
                finalItems.add(listItem)
            }
        }
        emailAttachmentsAdapter.setData(finalItems)
        return true
    }


    /**
     * Only stores the list and does not refresh the adapter. The shown items change on the next
     * onQueryTextChange.
     */
    fun setData(list: List<ListItem>) {
        allAttachmentItems = list
    }
}
