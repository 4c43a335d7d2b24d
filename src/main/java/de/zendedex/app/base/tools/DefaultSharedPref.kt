/*
 * Reads the app's settings from the default shared preferences and keeps the login credentials in
 * a separate encrypted preferences file. Settings go through get(), and credentials go through
 * credentials(), which opens EncryptedSharedPreferences with an AES-256-GCM master key,
 * AES-256-SIV for the keys and AES-256-GCM for the values. getLogin and setLogin treat the
 * customer, user and password as one unit, and a partial set reads back as no login. The settings
 * getters turn a missing value into an empty string, false or 0, so callers never get null.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import de.zendedex.app.base.Constants
import de.zendedex.app.base.R
import de.zendedex.app.base.model.LoginData

/**
 * Fixed keys for the settings read below, whereas the fingerprint switch takes its key from a
 * string resource.
 */
const val PREFERENCE_GATHER_CONTACT_EMAIL_SUBJECT = "preference.gather.contact.email.subject"
const val PREFERENCE_GATHER_CONTACT_EMAIL_TEXT = "preference.gather.contact.email.text"
const val PREFERENCE_GATHER_ADDRESS_EMAIL_TEMPLATE = "preference.gather.address.email.template"
const val PREFERENCE_GATHER_CONTACT_SMS_TEXT = "preference.gather.contact.sms.text"

/**
 * The app's default preferences (settings screens) and the credential store.
 */
object DefaultSharedPref {

    /**
     * This is the file the settings screens write, so the getters here see what the user chose
     * there.
     */
    private fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Each call builds a new EncryptedSharedPreferences over the same file, and MasterKey.Builder
     * gets or creates its AES-256-GCM key in the Android keystore, so that keystore must be
     * reachable (in tests, through TestKeyStore).
     */
    private fun credentials(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
        context, Constants.ENCRYPTED_SHARED_PREF,
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * The stored credentials, or null when none are stored completely.
     */
    fun getLogin(context: Context): LoginData? {
        val prefs = credentials(context)
        val customer = prefs.getString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_CUSTOMER, null)
        val user = prefs.getString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_USER, null)
        val password = prefs.getString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD, null)
        // An empty string counts as missing, so a customer and user stored without a password give
        // null rather than a LoginData with a blank field.
        if (customer.isNullOrEmpty() || user.isNullOrEmpty() || password.isNullOrEmpty()) return null
        return LoginData(customer, user, password)
    }

    /**
     * Stores the credentials; null removes them.
     */
    fun setLogin(context: Context, login: LoginData?) {
        // A single editor carries all three changes, so they land together in one apply.
        val editor = credentials(context).edit()
        if (login == null) {
            editor.remove(Constants.ENCRYPTED_SHARED_PREF_LOGIN_CUSTOMER)
                .remove(Constants.ENCRYPTED_SHARED_PREF_LOGIN_USER)
                .remove(Constants.ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD)
        } else {
            editor.putString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_CUSTOMER, login.customer)
                .putString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_USER, login.username)
                .putString(Constants.ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD, login.password)
        }
        // apply updates memory at once and writes the file in the background, so no success or
        // failure comes back to the caller.
        editor.apply()
    }

    /**
     * This is false until the user has turned the switch on.
     */
    fun isUsingFingerprintAuthentication(context: Context): Boolean =
        get(context).getBoolean(context.getString(R.string.preference_fingerprint), false)

    /**
     * A missing key gives null, which becomes "", and the two getters below do the same.
     */
    fun getGatherContactEmailSubject(context: Context): String =
        get(context).getString(PREFERENCE_GATHER_CONTACT_EMAIL_SUBJECT, null) ?: ""

    fun getGatherContactEmailText(context: Context): String =
        get(context).getString(PREFERENCE_GATHER_CONTACT_EMAIL_TEXT, null) ?: ""

    /**
     * Id of the mail template to use; 0 when none is chosen. List preferences store it as text.
     */
    fun getGatherAddressEmailTemplate(context: Context): Long =
        when (val value = get(context).all[PREFERENCE_GATHER_ADDRESS_EMAIL_TEMPLATE]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
        }

    fun getGatherContactSMSText(context: Context): String =
        get(context).getString(PREFERENCE_GATHER_CONTACT_SMS_TEXT, null) ?: ""
}
