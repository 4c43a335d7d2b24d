/*
 * Wraps a composed draft message as a list item of view type 10001, with an id made of "m-" plus
 * the message id.
 */
package de.zendedex.app.android.adapters.email

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.database.model.email.EmailMessageCompose

class EmailDraftsItem(val emailMessageCompose: EmailMessageCompose) :
    GenericAdapter.AbstractListItem("m-" + emailMessageCompose.id, 10001) {

    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is EmailListItem && other.id == id
    }

}
