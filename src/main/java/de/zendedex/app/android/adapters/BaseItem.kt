/*
 * Short alias for GenericAdapter.ListItem; it is the same type, not a wrapper.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter

typealias BaseItem = GenericAdapter.ListItem
