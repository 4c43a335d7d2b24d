/*
 * List item for one mail template, type 4002, keyed by the template id that TemplateViewHolder
 * reports on tap.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

/**
 * A template of a folder; with the language module active its other language versions can be
 * chosen from [languages].
 */
class EmailTemplateListItem(
    id: String,
    val title: String,
    val languages: List<TemplateLanguages>,
    val languageModuleActive: Boolean,
    val languagesText: String
) : GenericAdapter.AbstractListItem(id, 4002) {

    /**
     * Every shown field is compared. languages uses the list's equals, so unchanged lists match
     * only if TemplateLanguages compares by content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean =
        other is EmailTemplateListItem && other.title == title && other.languages == languages &&
            other.languageModuleActive == languageModuleActive && other.languagesText == languagesText
}
