/*
 * Checks and requests the contacts and notification permissions. Results arrive through the
 * launcher's callback, or through the activity's onRequestPermissionsResult with the given request
 * code.
 */
package de.zendedex.app.base.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * A null context counts as not granted.
     */
    fun obtainedReadContactsPermission(context: Context?): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun requestReadContactsPermission(launcher: ActivityResultLauncher<String>) {
        launcher.launch(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Notifications need a runtime permission from Android 13 on; earlier versions grant them.
     */
    fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        // SDK 33 is Android 13. When the permission is already granted, nothing is requested and
        // no result arrives.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
        }
    }
}
