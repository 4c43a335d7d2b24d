/*
 * List item for one email account, keyed by its address, whose type is 3006 when expandable and
 * 3004 otherwise.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

class EmailAccountItem(
    val email:String,
    val count:Int?,
    val isExpanded: Boolean = false,
    expandable:Boolean
): GenericAdapter.AbstractListItem(
    id = email,
    type = if (expandable) 3006 else 3004
) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return (other as? EmailAccountItem)?.let {
            // The return leaves the method with just the count comparison, so a change in
            // isExpanded alone is not treated as a content change.
            return it.count == this.count
        } ?: false
    }

}
