/*
 * Reaches the OnOfficeApplication through a Context's application context and forwards invalidate
 * calls to its configuration and dashboard repositories.
 */
package de.zendedex.app.android

import android.content.Context

fun getOnOfficeApplication(ctx: Context): OnOfficeApplication =
    ctx.applicationContext as OnOfficeApplication

fun invalidateConfiguration(ctx: Context) {
    getOnOfficeApplication(ctx).configurationRepository.invalidate()
}

fun invalidateDashboard(ctx: Context) {
    getOnOfficeApplication(ctx).dashboardRepository.invalidate()
}
