/*
 * Lets any Context reach the BaseApplication through getBaseApplication(context).
 */
package de.zendedex.app

import android.content.Context

fun Context.getBaseApplication(): BaseApplication = getBaseApplication(this)
