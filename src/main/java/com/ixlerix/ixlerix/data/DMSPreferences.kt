/*
 * Stores app state in the injected SharedPreferences: the messaging token, the current user and
 * account, a cases count, and a marker for the Play services prompt. All writes use apply, which
 * updates the in-memory values at once and writes to disk later. Strings are removed rather than
 * stored when null or blank, so every string getter returns an empty string, never null, for a
 * missing value.
 */
package com.ixlerix.ixlerix.data

import android.content.SharedPreferences
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DMSPreferences @Inject constructor(
        private val preferenceManager: SharedPreferences) {

    /**
     * Reads the token and prompt marker before clearing, because clear wipes every key; they are
     * then written back, so only these two values survive.
     */
    fun clear() {
        val wasNotified = wasUserNotifiedToFixGooglePlayServices()
        val token = messagingToken
        preferenceManager.edit().clear().apply()
        messagingToken = token
        if (wasNotified) updateUserNotifiedToFixGooglePlayServices()
    }

    /**
     * The marker holds the Play services client version code that was current when the user was
     * prompted; it matches only for that version, so a build with a new version code prompts
     * again. Nothing stored reads as 0.
     */
    fun wasUserNotifiedToFixGooglePlayServices(): Boolean {
        val storedAppVersion = getInt(PREFS_USER_NOTIFIED_ABOUT_GOOGLE_PLAY_VERSION, 0)
        val currentAppVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        return storedAppVersion == currentAppVersion
    }

    fun updateUserNotifiedToFixGooglePlayServices() {
        val currentAppVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        setInt(PREFS_USER_NOTIFIED_ABOUT_GOOGLE_PLAY_VERSION, currentAppVersion)
    }

    fun clearUserNotifiedToFixGooglePlayServices() {
        setInt(PREFS_USER_NOTIFIED_ABOUT_GOOGLE_PLAY_VERSION, 0)
    }

    @get:Deprecated("")
    @set:Deprecated("")
    var messagingToken: String?
        get() = getString(PREFS_GCM_TOKEN)
        set(token) {
            setString(PREFS_GCM_TOKEN, token)
        }

    /**
     * For example, setting currentAccountName to a blank string removes the key, and the getter
     * then returns an empty string.
     */
    private fun setString(key: String, token: String?) {
        if (token.isNullOrBlank()) {
            preferenceManager.edit().remove(key).apply()
        } else {
            preferenceManager.edit().putString(key, token).apply()
        }
    }

    private fun getString(key: String) =
        preferenceManager.getString(key, "")!!

    private fun setInt(key: String, value: Int) {
        preferenceManager
                .edit()
                .putInt(key, value)
                .apply()
    }

    private fun getInt(key: String, defaultValue: Int) =
        preferenceManager.getInt(key, defaultValue)

    @Suppress("SameParameterValue")
    private fun setBoolean(key: String, value: Boolean) {
        preferenceManager
                .edit()
                .putBoolean(key, value)
                .apply()
    }

    @Suppress("SameParameterValue")
    private fun getBoolean(key: String, defaultValue: Boolean) =
        preferenceManager.getBoolean(key, defaultValue)

    var currentUserEmail: String
        get() = getString(PREFS_CURRENT_USER_ACCOUNT)
        set(email) {
            setString(PREFS_CURRENT_USER_ACCOUNT, email)
        }

    var currentAccountId: String?
        get() = getString(PREFS_CURRENT_ACCOUNT_ID)
        set(id) {
            setString(PREFS_CURRENT_ACCOUNT_ID, id)
        }

    var currentAccountName: String?
        get() = getString(PREFS_CURRENT_ACCOUNT_NAME)
        set(name) {
            setString(PREFS_CURRENT_ACCOUNT_NAME, name)
        }

    var casesCount: Int
        get() = getInt(PREFS_CASES_COUNT, 0)
        set(casesCount) {
            setInt(PREFS_CASES_COUNT, casesCount)
        }

    companion object {
        /**
         * These key strings name values already saved on devices, so renaming one loses the stored
         * value.
         */
        private const val PREFS_GCM_TOKEN = "PREFS_GCM_TOKEN_KEY"

        private const val PREFS_CURRENT_USER_ACCOUNT = "PREFS_CURRENT_USER_ACCOUNT"
        private const val PREFS_CURRENT_ACCOUNT_ID = "PREFS_CURRENT_ACCOUNT_ID"
        private const val PREFS_CURRENT_ACCOUNT_NAME = "PREFS_CURRENT_ACCOUNT_NAME"

        private const val PREFS_CASES_COUNT = "PREFS_CASES_COUNT"
        private const val PREFS_USER_NOTIFIED_ABOUT_GOOGLE_PLAY_VERSION =
                "PREFS_USER_NOTIFIED_ABOUT_GOOGLE_PLAY_VERSION"
    }

}
