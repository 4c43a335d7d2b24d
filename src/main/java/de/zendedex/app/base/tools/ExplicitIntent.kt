package de.zendedex.app.base.tools

import android.content.Context
import android.content.Intent

/**
 * Broadcast intent that only reaches receivers of this app (also those registered not exported).
 */
fun getExplicitIntent(context: Context, action: String): Intent =
    Intent(action).setPackage(context.packageName)
