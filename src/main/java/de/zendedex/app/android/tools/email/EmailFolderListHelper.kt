/*
 * Builds adapter rows for a folder list from flat folder maps. Folders with no parent id become
 * roots, and each root's subtree is built by matching parent ids. Roots are optionally split into
 * system and own groups under headers, then each level is sorted and flattened depth-first so
 * every child row follows its parent. A separate helper gives a color animator for highlighting a
 * row.
 */
package de.zendedex.app.android.tools.email

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.EmptyItem
import de.zendedex.app.android.adapters.TextHeaderItem
import de.zendedex.app.android.adapters.email.EmailFolderItem
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.tools.Logger
import java.util.Comparator
import java.util.Locale

class EmailFolderListHelper {
    companion object {
        /**
         * Orders folders by the order of their type first, then by name ignoring case; Locale.ROOT
         * keeps the order the same on every device locale.
         */
        private class FolderComparator : Comparator<LocalEmailFolder> {

            override fun compare(
                a: LocalEmailFolder,
                b: LocalEmailFolder
            ): Int {

                // sort by type order
                val typeDifference = a.type.order - b.type.order
                if (typeDifference != 0) {
                    return typeDifference
                }

                // then by name
                return a.folder.name.lowercase(Locale.ROOT).compareTo(b.folder.name.lowercase(Locale.ROOT))
            }

        }

        private fun addFolderItems(context: Context, list: MutableList<EmailFolderItem>, folders: List<LocalEmailFolder>?, comparator: Comparator<LocalEmailFolder>) {
            // Sorts the siblings of one level, then recurses right after each one, giving
            // pre-order rows: a folder A with children A2 and A1 yields A, A1, A2. A null list
            // adds nothing.
            folders?.sortedWith(comparator)?.forEach { folder ->
                val folderItem = createFolderItem(context, folder.folder)
                list.add(folderItem)
                val children = folder.children
                addFolderItems(context, list, children, comparator)
            }

        }

        private fun addFolderList(
            context: Context,
            folders: List<LocalEmailFolder>?,
            list: MutableList<GenericAdapter.ListItem>,
            type: EmailRepository.EmailFolderType?,
            titleResId: Int?,
            comparator: Comparator<LocalEmailFolder>,
            enableHeader: Boolean
        ) {
            // A header is only added in grouped mode, and only when the given folder list is not
            // empty.
            if (enableHeader && type != null && titleResId != null && !folders.isNullOrEmpty()) {
                list.add(TextHeaderItem(type.name, context.getString(titleResId), TextHeaderItem.Type.SECONDARY))
            }

            val extractedFolders = ArrayList<EmailFolderItem>()
            val filteredFolders: ArrayList<LocalEmailFolder>? =
                folders?.let {
                    ArrayList<LocalEmailFolder>().also { list ->
                        it.forEach { folder ->
                            if (type == null || folder.type.group == type) {
                                list.add(folder)
                            }
                        }
                    }
                }
            // Rows are collected in a separate list and appended after the header, so the header
            // stays first in its group.
            addFolderItems(context, extractedFolders, filteredFolders, comparator)
            list.addAll(extractedFolders)
        }

        private fun createFolderItem(context: Context, folder: EmailFolderWithUnread): EmailFolderItem {
            Logger.d("EmailFolderListHelper", folder.fullName)
            val fullName = folder.fullName
            // Drops the "INBOX" tab prefix and splits on tabs, so "INBOX\tWork\tA" becomes
            // ["Work", "A"]; the first segment helps pick the predefined folder type.
            val path = fullName.replace("INBOX\t", "").split("\t")
            val predefinedFolderType = EmailRepository.PredefinedEmailFolder.findType(folder, path.firstOrNull())
            // A null hidden flag counts as visible, and a row is enabled only when it is neither
            // hidden nor noselect.
            val hidden = folder.hidden ?: false
            val enabled = !hidden && !folder.noselect
            // A predefined folder's own title resource takes priority over the stored folder name.
            val title = predefinedFolderType.titleId?.let { context.getString(it) } ?: folder.name
            return EmailFolderItem(folder, path, predefinedFolderType, title, enabled)
        }


        /**
         * Finds children by scanning the whole list for entries whose parentId equals this id,
         * recursing for each. Every descendant gets the root's type, not its own.
         */
        private fun findSubFolders(folders: List<EmailRepository.EmailFolderMap>?, id: String?, fullName: String?, type: EmailRepository.PredefinedEmailFolder): List<LocalEmailFolder> =
            (folders?.filter { folder -> folder.folder.parentId == id } ?: emptyList())
                .map { folder -> LocalEmailFolder(type, folder.folder.path.split("\t"), folder.folder, findSubFolders(folders, folder.folder.id, folder.folder.fullName, type)) }

        fun convertToListItems(context: Context, folders: List<EmailRepository.EmailFolderMap>?, additionalPadding: Boolean = true, split: Boolean = true): List<GenericAdapter.ListItem> {
            val rootFolders = mutableListOf<LocalEmailFolder>()
            folders?.forEach { folder ->
                val fullName = folder.folder.fullName
                val path = folder.folder.path.split("\t")
                // A folder counts as a root when its parentId is null or empty.
                if (folder.folder.parentId.isNullOrEmpty()) {
                    val localEmailFolder = LocalEmailFolder(folder.type, path, folder.folder, findSubFolders(folders, folder.folder.id, fullName, folder.type))
                    rootFolders.add(localEmailFolder)
                }
            }

            // create list, split into system and own folders with headers if requested
            val list = mutableListOf<GenericAdapter.ListItem>()
            if (split) {
                // Both grouped calls walk the same roots, so the system rows come first and the
                // own rows after them.
                addFolderList(context, rootFolders, list, EmailRepository.EmailFolderType.SYSTEM, R.string.list_group_title_system, FolderComparator(), true)
                addFolderList(context, rootFolders, list, EmailRepository.EmailFolderType.OWN, R.string.list_group_title_own, FolderComparator(), true)
            } else {
                addFolderList(context, rootFolders, list, null, null, FolderComparator(), false)
            }

            // add bottom padding
            if (additionalPadding && list.size > 0) list.add(EmptyItem("bottom", ""))
            return list
        }

        fun getHighlightListItemAnimator(view: View): ObjectAnimator {
            val from = ContextCompat.getColor(view.context, R.color.white)
            val to = ContextCompat.getColor(view.context, R.color.colorBackgroundEmphasized)
            // Animates the view's backgroundColor property, with ArgbEvaluator blending each color
            // channel from white to the emphasized color. The caller must start the returned
            // animator.
            val anim = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), from, to)
            anim.duration = 1500

            return anim
        }
    }
}
