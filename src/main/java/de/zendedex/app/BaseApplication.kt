/*
 * Gets the running BaseApplication by casting any Context's application context.
 */
package de.zendedex.app

import android.content.Context

private const val TAG = "OnOfficeApplication"

fun getBaseApplication(ctx: Context): BaseApplication =
    ctx.applicationContext as BaseApplication
