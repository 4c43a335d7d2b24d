/*
 * Lists the estate status filter choices, each pairing a label resource with an optional numeric
 * status id.
 */
package de.zendedex.app.base.backend.models.parameters

import android.content.Context
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.KeyValue

enum class SearchFilterEstateStatus(val value: Int, val id: Int? = null) {
    ACTIVE(R.string.EstateFilterStatusActive, 1),
    ARCHIVED(R.string.EstateFilterStatusArchived, 0),
    INACTIVE(R.string.EstateFilterStatusInactive, 2),
    NOTSET(R.string.NotSpecified, null);

    /**
     * The key is the id as text, which is empty for NOTSET. The label is null when no context is
     * given.
     */
    fun toKeyValue(context: Context?) =
        KeyValue(id?.toString() ?: "", context?.getString(value))
}
