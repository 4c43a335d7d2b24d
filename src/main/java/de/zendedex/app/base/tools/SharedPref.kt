/*
 * Keeps small app settings in one private SharedPreferences file named by Constants.SHARED_PREF,
 * which get opens on every call. Counters, flags and the user id are read with fixed defaults and
 * written with apply. Readers in the same process therefore see a new value at once, while the
 * disk write happens later.
 */
package de.zendedex.app.base.tools

import android.content.Context
import android.content.SharedPreferences
import de.zendedex.app.base.Constants

object SharedPref {

    internal fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)

    fun getStartCount(context: Context): Int = get(context).getInt(Constants.SHARED_PREF_START_COUNT, 0)

    /**
     * Counts one start; the first start also records the start time.
     */
    fun increaseStartCount(context: Context) {
        val prefs = get(context)
        // This is a read-modify-write: a stored 4 becomes 5, and a missing count reads as 0 and
        // becomes 1.
        val editor = prefs.edit().putInt(Constants.SHARED_PREF_START_COUNT, prefs.getInt(Constants.SHARED_PREF_START_COUNT, 0) + 1)
        // The start time is written only on the first counted start and is never overwritten
        // afterwards.
        if (!prefs.contains(Constants.SHARED_PREF_START_TIME)) {
            editor.putLong(Constants.SHARED_PREF_START_TIME, System.currentTimeMillis())
        }
        editor.apply()
    }

    fun getStartTime(context: Context): Long =
        get(context).getLong(Constants.SHARED_PREF_START_TIME, System.currentTimeMillis())

    fun hasUserRated(context: Context): Boolean = get(context).getBoolean(Constants.SHARED_PREF_HAS_USER_RATED, false)

    fun setUserRated(context: Context, rated: Boolean) {
        get(context).edit().putBoolean(Constants.SHARED_PREF_HAS_USER_RATED, rated).apply()
    }

    fun setManualLogout(context: Context, manualLogout: Boolean) {
        get(context).edit().putBoolean(Constants.SHARED_PREF_MANUAL_LOGOUT, manualLogout).apply()
    }

    fun getUserId(context: Context): Int = get(context).getInt(Constants.SHARED_PREF_USER_ID, 0)

    fun setUserId(context: Context, userId: Int) {
        get(context).edit().putInt(Constants.SHARED_PREF_USER_ID, userId).apply()
    }

    fun getLinkMailMessageToTask(context: Context?): Boolean =
        context?.let { get(it).getBoolean(Constants.SHARED_PREF_TASK_LINK_MAIL_MESSAGE_ID, true) } ?: true

    fun setLinkMailMessageToTask(context: Context?, link: Boolean) {
        // A null context makes this a no-op.
        context?.let { get(it).edit().putBoolean(Constants.SHARED_PREF_TASK_LINK_MAIL_MESSAGE_ID, link).apply() }
    }
}
