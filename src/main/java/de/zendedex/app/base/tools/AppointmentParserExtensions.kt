/*
 * Activity extension that forwards to the top-level parseAppointment, passing the activity itself
 * as the first argument.
 */
package de.zendedex.app.base.tools

import android.app.Activity
import android.net.Uri
import de.zendedex.app.base.model.Appointment

fun Activity.parseAppointment(mimetype: String, uri: Uri, callback: (Appointment?) -> Unit) =
    parseAppointment(this, mimetype, uri, callback)
