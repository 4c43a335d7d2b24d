package de.zendedex.app.base.views

/**
 * An icon at the end of a [CellValueView]; [onClick] receives the id and the data.
 */
data class Action(
    val id: Int,
    val icon: Int,
    val tint: Int,
    val data: String?,
    val onClick: ((Int, String?) -> Unit)?
)
