package de.zendedex.app.base.tools

import android.content.Context

/**
 * A toast shown in the current activity; kept in BaseActivity.toastMessages so it can be shown again.
 */
data class ToastMessage(
    val title: String,
    val description: String?,
    val icon: Int,
    val primaryColor: Int,
    val backgroundColor: Int,
    val autoClear: Boolean,
    val open: ((Context) -> Unit)?
)
