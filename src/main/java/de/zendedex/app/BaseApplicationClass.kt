/*
 * Tracks which BaseActivity is in front and reports the installed app's version. onCreate sets up
 * PushManager, then registers lifecycle callbacks. Each resume of a BaseActivity replaces the weak
 * reference, and only the destroy of that same activity clears it, so getCurrentActivity can still
 * return an activity that is paused or stopped. Both version getters use packageInfo, and a failed
 * lookup turns into "" and 0.
 */
package de.zendedex.app

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import de.zendedex.app.base.BuildConfig
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.tools.PushManager
import java.lang.ref.WeakReference

/**
 * Application base shared by the app and the call agent; keeps the activity in front so toasts can
 * be shown inside it.
 */
open class BaseApplication : Application() {

    /**
     * Held weakly so that keeping track of the front activity never keeps it from being collected;
     * get() may return null at any time.
     */
    private var currentActivity: WeakReference<BaseActivity<*>>? = null

    open val applicationId: String
        get() = packageName

    open val isCallAgent: Boolean
        get() = applicationId == BuildConfig.CALLAGENT_PACKAGE_NAME

    val versionName: String
        get() = packageInfo()?.versionName ?: ""

    val versionCode: Long
        get() = packageInfo()?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L

    override fun onCreate() {
        super.onCreate()
        PushManager.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                if (activity is BaseActivity<*>) currentActivity = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })
    }

    fun getCurrentActivity(): BaseActivity<*>? = currentActivity?.get()

    @Suppress("DEPRECATION")
    private fun packageInfo(): PackageInfo? = try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }
}
