/*
 * Login screen where the user either types customer, user and password or confirms a fingerprint
 * to reuse the stored login. Both paths meet in login, which runs an auth request and then, on the
 * UI thread, either stores the user id and token or shows an error. After a success it may offer
 * to store the login for fingerprint use. The main screen opens once that dialog closes, or at
 * once when there is no dialog.
 */
package de.zendedex.app.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import de.zendedex.app.android.databinding.ActivityLoginBinding
import de.zendedex.app.android.tools.getErrorMessageFor
import de.zendedex.app.android.tools.openWebsite
import de.zendedex.app.android.tools.requestFingerprintAuthentication
import de.zendedex.app.base.BuildConfig
import de.zendedex.app.base.Constants
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.ACTION_AUTH
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.LoginParameter
import de.zendedex.app.base.databinding.DialogFingerprintLoginBinding
import de.zendedex.app.base.model.LoginData
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.TokenManager
import de.zendedex.app.base.tools.showErrorToastMessage

/**
 * Sign-in with customer, user and password; with the fingerprint option the stored credentials
 * are used after a biometric confirmation.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    private var passwordVisible = false

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        val login = DefaultSharedPref.getLogin(this)
        // Prefills from the stored login, or else from the names the token manager kept from the
        // last session.
        binding.etCustomer.setText(login?.customer ?: TokenManager.getCustomer(this))
        binding.etUser.setText(login?.username ?: TokenManager.getUserName(this))

        binding.tvLogin.setOnClickListener { loginWithInput() }
        // Done and Go on the keyboard submit like the button; other actions are left to the field.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                loginWithInput()
                true
            } else false
        }
        binding.ivShowPassword.setOnClickListener {
            passwordVisible = !passwordVisible
            binding.etPassword.transformationMethod =
                if (passwordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Switching the transformation resets the cursor, so it is put back at the end.
            binding.etPassword.setSelection(binding.etPassword.text.length)
        }
        binding.tvTestNow.setOnClickListener {
            openWebsite(this, Constants.URL_PURCHASE_FULL_VERSION)
        }

        // The fingerprint option needs both the setting and a stored login.
        val fingerprint = DefaultSharedPref.isUsingFingerprintAuthentication(this) && login != null
        binding.ivLoginFingerprint.isVisible = fingerprint
        binding.ivLoginFingerprint.setOnClickListener { loginWithFingerprint() }

        binding.tvLoginDebug0.isVisible = BuildConfig.SHOW_DEBUG
        binding.tvLoginDebug1.isVisible = BuildConfig.SHOW_DEBUG
        if (BuildConfig.SHOW_DEBUG) {
            val prefs = getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
            binding.tvLoginDebug0.text = prefs.getString(Constants.SHARED_PREF_BACKEND_ENDPOINT, Constants.DEFAULT_BACKEND_ENDPOINT)
            binding.tvLoginDebug1.text = prefs.getString(Constants.SHARED_PREF_BACKEND_PATH, Constants.DEFAULT_BACKEND_PATH)
        }

        // Prompts automatically only on a fresh start, not after recreation or when a logout sent
        // the user here.
        if (fingerprint && savedInstanceState == null && !intent.getBooleanExtra(Constants.INTENT_EXTRA_LOGOUT, false)) {
            loginWithFingerprint()
        }
    }

    private fun loginWithFingerprint() {
        // Reads the login again in case it was removed since setup.
        val login = DefaultSharedPref.getLogin(this) ?: return
        requestFingerprintAuthentication(this, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Only success is handled; a failed or cancelled prompt leaves the screen as it
                // is.
                login(login.customer, login.username, login.password)
            }
        })
    }

    private fun loginWithInput() {
        val customer = binding.etCustomer.text.toString().trim()
        val user = binding.etUser.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces stay part of it.
        val password = binding.etPassword.text.toString()
        if (customer.isEmpty() || user.isEmpty() || password.isEmpty()) {
            // Errors are set for every field in one pass, and a filled field's error is cleared
            // with null.
            binding.etCustomer.error = if (customer.isEmpty()) getString(de.zendedex.app.android.R.string.mandatory_paramters) else null
            binding.etUser.error = if (user.isEmpty()) getString(de.zendedex.app.android.R.string.mandatory_paramters) else null
            binding.etPassword.error = if (password.isEmpty()) getString(de.zendedex.app.android.R.string.mandatory_paramters) else null
            return
        }
        login(customer, user, password)
    }

    private fun login(customer: String, user: String, password: String) {
        // Turning progress on and the button off stops a second submit; onLoggedIn and showFailure
        // undo both.
        binding.layoutLoadingFullscreen.progress.isVisible = true
        binding.tvLogin.isEnabled = false
        Authenticate(this, customer, user, password).execute(object : BackendCallback<Int, AccessToken> {
            override fun onResponse(list: List<Record<Int, AccessToken>>?) {
                // Both callbacks switch to the UI thread before touching views.
                runOnUiThread {
                    // Only the first record counts; a null or empty list is treated as no
                    // response.
                    val record = list?.firstOrNull()
                    if (record == null) {
                        showFailure(getString(de.zendedex.app.android.R.string.generic_no_response))
                    } else {
                        onLoggedIn(record, LoginData(customer, user, password))
                    }
                }
            }

            override fun onFailure(error: OnOfficeError) {
                runOnUiThread { showFailure(getErrorMessageFor(this@LoginActivity, error)) }
            }
        })
    }

    private fun onLoggedIn(record: Record<Int, AccessToken>, login: LoginData) {
        binding.layoutLoadingFullscreen.progress.isVisible = false
        binding.tvLogin.isEnabled = true
        // The record id is stored as the user id and its elements as the token, and the manual
        // logout flag is cleared.
        SharedPref.setUserId(this, record.id)
        SharedPref.setManualLogout(this, false)
        TokenManager.setAccessToken(record.elements, login.customer, login.username, this, true)
        // With fingerprint login on, the stored login is replaced by the one that just worked, so
        // a changed password is kept.
        if (DefaultSharedPref.isUsingFingerprintAuthentication(this)) {
            DefaultSharedPref.setLogin(this, login)
        }
        // When the dialog is shown, its dismiss opens the main screen, so openMain runs once
        // either way.
        if (!offerFingerprintLogin(login)) openMain()
    }

    private fun openMain() {
        val main = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(main)
        finish()
    }

    /**
     * With a strong biometric and fingerprint login not yet in use, asks (unless the user said not
     * to) whether to store the login for it; the main screen opens when the dialog closes.
     */
    private fun offerFingerprintLogin(login: LoginData): Boolean {
        val prefs = SharedPref.get(this)
        // No dialog is shown when no strong biometric is available, when fingerprint login is
        // already on, or when the user ticked not to be asked again.
        if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS
            || DefaultSharedPref.isUsingFingerprintAuthentication(this)
            || !prefs.getBoolean(Constants.SHARED_PREF_SHOW_FINGERPRINT_DIALOG, true)) return false
        val dialog = DialogFingerprintLoginBinding.inflate(layoutInflater)
        AlertDialog.Builder(this)
            .setTitle(de.zendedex.app.android.R.string.biometric_prompt_title)
            .setMessage(de.zendedex.app.android.R.string.fingerprint_login_question)
            .setView(dialog.root)
            .setPositiveButton(de.zendedex.app.android.R.string.yes) { _, _ ->
                DefaultSharedPref.setLogin(this, login)
                // Yes stores the login and turns on the fingerprint preference in the default
                // shared preferences.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(getString(de.zendedex.app.android.R.string.preference_fingerprint), true).apply()
            }
            .setNegativeButton(de.zendedex.app.android.R.string.nein, null)
            .setOnDismissListener {
                // Runs for yes, no and cancel alike. A ticked box saves false so the question
                // never returns, and then the main screen opens.
                prefs.edit().putBoolean(Constants.SHARED_PREF_SHOW_FINGERPRINT_DIALOG, !dialog.cbDisableFingerprintDialog.isChecked).apply()
                openMain()
            }
            .show()
        // True tells onLoggedIn that opening the main screen is left to the dialog.
        return true
    }

    /**
     * Restores the form so the user can try again.
     */
    private fun showFailure(message: String) {
        binding.layoutLoadingFullscreen.progress.isVisible = false
        binding.tvLogin.isEnabled = true
        showErrorToastMessage(this, message)
    }

    /**
     * moveTaskToBack(true) hides the whole task and keeps this activity, so the app comes back to
     * the login form.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Without a session there is nothing to go back to.
        moveTaskToBack(true)
    }

    /**
     * Auth request where one action carries the credentials; the answer is a record with an Int id
     * and an AccessToken.
     */
    private class Authenticate(
        context: Context,
        private val customer: String,
        private val user: String,
        private val password: String
    ) : GenericBackendRequest<Int, AccessToken>(Int::class.javaObjectType, AccessToken::class.java, context) {
        /**
         * Sent without a token, since this is the request that gets one.
         */
        override val needsAuthentication: Boolean = false

        override fun getAction(): List<MultiAction> = listOf(
            MultiAction(actionId = ACTION_AUTH, parameters = LoginParameter(customer, user, password))
        )
    }
}
