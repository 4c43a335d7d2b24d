package de.zendedex.app.base.views

/**
 * An icon at the end of a [CellV2ValueView]; [onClick] receives the id and the data.
 */
data class ActionV2(
    val id: Int,
    val icon: Int,
    val tint: Int,
    val data: String?,
    val onClick: ((Int, String?) -> Unit)?
)
