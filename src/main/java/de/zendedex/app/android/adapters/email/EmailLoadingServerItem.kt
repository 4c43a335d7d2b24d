/*
 * A loading row with the fixed key "m-loading" and view type 2347.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter

class EmailLoadingServerItem(var visible: Boolean = true) :
    GenericAdapter.AbstractListItem("m-loading", 2347) {

    /**
     * Only a change in visible counts as changed content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem) =
        other is EmailLoadingServerItem && other.visible == visible
}
