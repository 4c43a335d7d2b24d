/*
 * Adapter for the template picker that maps four view types to inner holders: 4001 for folders,
 * 4002 for templates, 4003 for the chosen template and 4004 for recently used ones. Other types
 * fall back to the base adapter. The holders are inner classes and read the adapter's callback
 * fields at click time, so the setters may be called after the holders exist. Folder and template
 * rows share one layout; the folder holder hides the globe icon that the template holder uses for
 * language versions.
 */
package de.zendedex.app.android.adapters.email

import android.view.View
import android.view.ViewGroup
import de.zendedex.app.android.adapters.OnOfficeAdapter
import de.zendedex.app.android.databinding.ItemEmailTemplateBinding
import de.zendedex.app.android.databinding.ItemEmailTemplateLastSelectedBinding
import de.zendedex.app.android.databinding.ItemEmailTemplateSelectedBinding
import de.zendedex.app.android.dialogs.EmailTemplateSelectLanguageMenu
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected

/**
 * Template folders, the templates of a folder, the selected template and the recently used ones.
 */
class EmailTemplatesAdapter : OnOfficeAdapter() {

    /**
     * Receives the id of the chosen template (or of one of its language versions).
     */
    var onItemClicked: ((String) -> Unit)? = null

    /**
     * These listeners are private and set through the setter functions below; while one is null,
     * the matching tap does nothing.
     */
    private var onFolderClicked: ((String) -> Unit)? = null
    private var onLastSelectedTemplateClicked: ((EmailTemplateLastSelected) -> Unit)? = null
    private var onTemplateDelete: (() -> Unit)? = null

    fun setOnFolderClicked(listener: (String) -> Unit) {
        onFolderClicked = listener
    }

    fun setOnLastSelectedTemplateClicked(listener: (EmailTemplateLastSelected) -> Unit) {
        onLastSelectedTemplateClicked = listener
    }

    fun setOnTemplateDelete(listener: () -> Unit) {
        onTemplateDelete = listener
    }

    /**
     * Each holder type is paired with its item type. If createVH and the item's type disagree, the
     * cast throws a ClassCastException.
     */
    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when (holder) {
            is FolderViewHolder -> holder.bind(data as EmailTemplateFolderItem)
            is TemplateViewHolder -> holder.bind(data as EmailTemplateListItem)
            is SelectedViewHolder -> holder.bind(data as EmailTemplateSelectedItem)
            is LastSelectedViewHolder -> holder.bind(data as EmailTemplateLastSelectedItem)
            else -> super.bindVH(holder, data)
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            // Folder and template rows both inflate ItemEmailTemplateBinding; the holder decides
            // whether the globe icon is used.
            4001 -> FolderViewHolder(inflate(ItemEmailTemplateBinding::inflate, parent))
            4002 -> TemplateViewHolder(inflate(ItemEmailTemplateBinding::inflate, parent))
            4003 -> SelectedViewHolder(inflate(ItemEmailTemplateSelectedBinding::inflate, parent))
            4004 -> LastSelectedViewHolder(inflate(ItemEmailTemplateLastSelectedBinding::inflate, parent))
            else -> super.createVH(parent, viewType)
        }
    }

    inner class FolderViewHolder(private val binding: ItemEmailTemplateBinding) :
        GenericViewHolder<EmailTemplateFolderItem>(binding.root) {

        init {
            // Reports the folder by its name.
            itemView.setOnClickListener { onFolderClicked?.invoke(mItem.folderName) }
        }

        override fun bind(item: EmailTemplateFolderItem) {
            super.bind(item)
            binding.tvTitle.text = item.folderName
            binding.ivGlobeIcon.visibility = View.GONE
        }
    }

    inner class TemplateViewHolder(private val binding: ItemEmailTemplateBinding) :
        GenericViewHolder<EmailTemplateListItem>(binding.root) {

        init {
            // A tap on the row picks this template's own id.
            itemView.setOnClickListener { onItemClicked?.invoke(mItem.id) }
            binding.ivGlobeIcon.setOnClickListener {
                // The globe opens a language menu anchored to the icon. Picking an entry reports
                // that version's id through the same onItemClicked.
                EmailTemplateSelectLanguageMenu(binding.ivGlobeIcon, mItem.languages) { id ->
                    onItemClicked?.invoke(id)
                }.show()
            }
        }

        override fun bind(item: EmailTemplateListItem) {
            super.bind(item)
            binding.tvTitle.text = item.title
            // The globe appears only when the language module is active and there are at least two
            // language versions, since one version offers no choice.
            binding.ivGlobeIcon.visibility =
                if (item.languageModuleActive && item.languages.size > 1) View.VISIBLE else View.GONE
        }
    }

    inner class SelectedViewHolder(private val binding: ItemEmailTemplateSelectedBinding) :
        GenericViewHolder<EmailTemplateSelectedItem>(binding.root) {

        init {
            // The delete callback gets no argument; the listener decides what is removed.
            binding.btnDelete.setOnClickListener { onTemplateDelete?.invoke() }
        }

        override fun bind(item: EmailTemplateSelectedItem) {
            super.bind(item)
            binding.cvTemplate.title = item.title
        }
    }

    inner class LastSelectedViewHolder(private val binding: ItemEmailTemplateLastSelectedBinding) :
        GenericViewHolder<EmailTemplateLastSelectedItem>(binding.root) {

        init {
            // The cell's click arguments are ignored; the bound item's stored
            // EmailTemplateLastSelected record is passed.
            binding.cvTemplate.setOnCellClicked { _, _ -> onLastSelectedTemplateClicked?.invoke(mItem.item) }
        }

        override fun bind(item: EmailTemplateLastSelectedItem) {
            super.bind(item)
            binding.cvTemplate.title = item.item.title
        }
    }
}
