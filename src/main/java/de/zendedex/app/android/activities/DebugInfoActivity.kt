/*
 * Debug screen that shows build data and lets the backend endpoint, path and web base be
 * overridden in the app's shared preferences. Apply writes the three fields and Restore removes
 * them so the defaults return. Both then rebuild the global CLIENT and call showValues, so the
 * fields and labels match what is stored. A fourth button reads the log and sends it through the
 * general repository.
 */
package de.zendedex.app.android.activities

import android.content.Context
import android.os.Bundle
import de.zendedex.app.android.databinding.ActivityDebugInfoBinding
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.ReadLogTool
import de.zendedex.app.base.BuildConfig
import de.zendedex.app.base.Constants
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.BackendConnection
import de.zendedex.app.base.backend.CLIENT
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage

/**
 * Shows build data and lets the backend host, path and web base be switched; can send the log.
 */
class DebugInfoActivity : BaseActivity<ActivityDebugInfoBinding>(ActivityDebugInfoBinding::inflate) {

    private val prefs by lazy { getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE) }

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        val app = getOnOfficeApplication()
        binding.tvAppVersion.text = app.versionName
        binding.tvBuildNumber.text = app.versionCode.toString()
        binding.tvBuildTime.text = BuildConfig.BUILD_TIME
        binding.tvType.text = "${BuildConfig.FLAVOR} ${BuildConfig.BUILD_TYPE}"
        // Shows "-" when no push token has been stored yet.
        binding.tvFirebaseToken.text = prefs.getString(Constants.SHARED_PREF_FIREBASE_TOKEN, "-")
        showValues()

        binding.ivClose.setOnClickListener { finish() }
        binding.btnApplyUrl.setOnClickListener {
            // Inputs are trimmed before saving. An empty field is stored as an empty string, not
            // removed, so it still overrides the default.
            prefs.edit()
                .putString(Constants.SHARED_PREF_BACKEND_ENDPOINT, binding.etUrlDomain.text.toString().trim())
                .putString(Constants.SHARED_PREF_BACKEND_PATH, binding.etStable.text.toString().trim())
                .putString(Constants.SHARED_PREF_WEB_BASE, binding.etWebUrl.text.toString().trim())
                .apply()
            // Rebuilt after the edit so requests go through a connection created with the new
            // settings in place; apply() updates the in-memory values at once, even though the
            // disk write happens later.
            CLIENT = BackendConnection(app)
            showValues()
        }
        binding.btnRestoreUrl.setOnClickListener {
            prefs.edit()
                .remove(Constants.SHARED_PREF_BACKEND_ENDPOINT)
                .remove(Constants.SHARED_PREF_BACKEND_PATH)
                .remove(Constants.SHARED_PREF_WEB_BASE)
                .apply()
            CLIENT = BackendConnection(app)
            showValues()
        }
        binding.btnWebFromApi.setOnClickListener {
            val domain = binding.etUrlDomain.text.toString().trim()
            binding.etWebUrl.setText("https://" + domain.replaceFirst("api.", "smart.") + "/")
        }
        binding.button.setOnClickListener {
            // Observed with this activity as owner, so the toast only appears while the screen is
            // started.
            app.generalRepository.sendErrorLog(ReadLogTool.readLog()).observe(this) {
                if (it.status.isSuccess) showSuccessToastMessage(this, "OK")
                else showErrorToastMessage(this, it.status.message ?: "")
            }
        }
    }

    private fun showValues() {
        // A missing key falls back to the built-in default.
        val endpoint = prefs.getString(Constants.SHARED_PREF_BACKEND_ENDPOINT, null) ?: Constants.DEFAULT_BACKEND_ENDPOINT
        val path = prefs.getString(Constants.SHARED_PREF_BACKEND_PATH, null) ?: Constants.DEFAULT_BACKEND_PATH
        val web = prefs.getString(Constants.SHARED_PREF_WEB_BASE, null) ?: Constants.DEFAULT_WEB_BASE
        binding.etUrlDomain.setText(endpoint)
        binding.etStable.setText(path)
        binding.etWebUrl.setText(web)
        binding.tvApiServerUrl.text = endpoint
        binding.tvApiUrl.text = "https://$endpoint/$path"
        binding.tvWebServerUrl.text = web
        binding.tvWebUrl.text = web + Constants.REROUTES_BASE_URL_SUFFIX
    }
}
