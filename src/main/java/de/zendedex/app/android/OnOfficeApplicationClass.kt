/*
 * Application of the main app. At start it builds the global backend connection and Firebase. It
 * exposes one lazily created repository of each kind, and it answers whether this app or the
 * installed call agent needs an update. Each check returns the same LiveData on every call and
 * writes a fresh UpdateRequirement into it, so observers always see the latest result.
 */
package de.zendedex.app.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import de.zendedex.app.BaseApplication
import de.zendedex.app.android.repository.ConfigurationRepository
import de.zendedex.app.android.repository.DashboardRepository
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.repository.EstateRepository
import de.zendedex.app.android.repository.GeneralRepository
import de.zendedex.app.android.repository.SurveyRepository
import de.zendedex.app.android.repository.TaskRepository
import de.zendedex.app.base.BuildConfig
import de.zendedex.app.base.backend.BackendConnection
import de.zendedex.app.base.backend.CLIENT

fun Context.getOnOfficeApplication(): OnOfficeApplication = getOnOfficeApplication(this)

/**
 * Whether an installed app is older than the version this app needs.
 */
data class UpdateRequirement(val required: Boolean)

class OnOfficeApplication : BaseApplication() {

    // Each repository is created on first use and then shared for the life of the process.
    val configurationRepository by lazy { ConfigurationRepository(this) }
    val dashboardRepository by lazy { DashboardRepository(this) }
    val emailRepository by lazy { EmailRepository(this) }
    val estateRepository by lazy { EstateRepository(this) }
    val generalRepository by lazy { GeneralRepository(this) }
    val surveyRepository by lazy { SurveyRepository(this) }
    val taskRepository by lazy { TaskRepository(this) }

    private val updateRequired = MutableLiveData<UpdateRequirement>()
    private val callAgentUpdateRequired = MutableLiveData<UpdateRequirement>()

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that repositories built later find a connection; DebugInfoActivity
        // replaces it when the backend settings change.
        CLIENT = BackendConnection(this)
        // Without google-services resources (google_app_id) there is no Firebase project to join.
        if (FirebaseOptions.fromResource(this) != null) {
            FirebaseApp.initializeApp(this)
        }
    }

    /**
     * Required when the backend's registry names a minimum app version above the installed one.
     */
    fun updateRequired(): LiveData<UpdateRequirement> {
        // Starts a new load on every call and posts the answer from the callback, so the value
        // arrives later and may come from any thread. Example: installed 120 and minimum 130 gives
        // required; a null minimum never does.
        generalRepository.loadMinimumAppVersion { minimum ->
            updateRequired.postValue(UpdateRequirement(minimum != null && versionCode.toLong() < minimum))
        }
        return updateRequired
    }

    /**
     * Required when the call agent is installed in a version older than BuildConfig.MIN_CALL_AGENT_VERSION.
     */
    fun callAgentUpdateRequired(): LiveData<UpdateRequirement> {
        val installed = installedVersionCode(BuildConfig.CALLAGENT_PACKAGE_NAME)
        // Set synchronously through value, so this must be called on the main thread. A call agent
        // that isn't installed gives null and counts as no update needed.
        callAgentUpdateRequired.value =
            UpdateRequirement(installed != null && installed < BuildConfig.MIN_CALL_AGENT_VERSION)
        return callAgentUpdateRequired
    }

    private fun installedVersionCode(packageName: String): Long? = try {
        val info = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode exists from API 28; older devices only have the int versionCode.
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
