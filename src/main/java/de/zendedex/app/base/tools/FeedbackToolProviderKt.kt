/*
 * Both functions ignore their arguments and return Unit.
 */
package de.zendedex.app.base.tools

import android.app.Application

/**
 * Feedback dummy - intentionally does nothing.
 */
fun feedbackToolInit(application: Application, isDebug: Boolean, name: String, mail: String, buildConfigClazz: Class<*>) = Unit

/**
 * Key and value are discarded.
 */
fun feedbackToolAddKeyValue(key: String, value: String) = Unit
