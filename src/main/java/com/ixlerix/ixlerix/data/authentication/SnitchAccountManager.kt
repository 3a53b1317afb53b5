/*
 * Reads and writes sessions through the Android AccountManager, keeping one account per email
 * under the injected account type. addSession writes the account, its token and three user-data
 * keys, and getSession rebuilds a Session from those same keys. removeAccount and addDeviceToken
 * first locate the account with find, which scans the current accounts list. Nothing is cached
 * here, so each call sees the system's current state.
 */
package com.ixlerix.ixlerix.data.authentication

import android.accounts.Account
import android.accounts.AccountManager
import com.ixlerix.ixlerix.data.api.model.response.Session
import javax.inject.Inject
import javax.inject.Named

/**
 * Keeps each session as an Android account named by the email, with the session token as its auth
 * token and the rest of the session as user data.
 */
class SnitchAccountManager @Inject constructor(
    private val systemAccountManager: AccountManager,
    @Named("accountType") private val accountType: String,
    @Named("tokenType") private val tokenType: String
) : ApiAccountManager {

    override val accounts: Array<Account>
        get() = systemAccountManager.getAccountsByType(accountType)

    override fun addSession(session: Session) {
        val account = Account(session.email, accountType)
        // The boolean result is ignored. When the email is already stored, the setters below
        // overwrite that account's token and data.
        systemAccountManager.addAccountExplicitly(account, null, null)
        systemAccountManager.setAuthToken(account, tokenType, session.token)
        systemAccountManager.setUserData(account, KEY_NAME, session.name)
        systemAccountManager.setUserData(account, KEY_IMAGE_URL, session.imageUrl)
        systemAccountManager.setUserData(account, KEY_MESSAGING_TOKEN, session.messagingToken)
    }

    override fun getSession(email: String): Session? {
        val account = find(email) ?: return null
        // An account without a token counts as signed out, so null is returned even though the
        // account still exists.
        val token = systemAccountManager.peekAuthToken(account, tokenType) ?: return null
        return Session(
            email = email,
            token = token,
            name = systemAccountManager.getUserData(account, KEY_NAME) ?: email,
            imageUrl = systemAccountManager.getUserData(account, KEY_IMAGE_URL),
            messagingToken = systemAccountManager.getUserData(account, KEY_MESSAGING_TOKEN)
        )
    }

    override fun removeAccount(email: String) {
        find(email)?.let { systemAccountManager.removeAccountExplicitly(it) }
    }

    override fun addDeviceToken(email: String, token: String): String {
        // When no account matches, nothing is stored, but the token is still returned unchanged.
        find(email)?.let { systemAccountManager.setUserData(it, KEY_MESSAGING_TOKEN, token) }
        return token
    }

    /**
     * Matches the account name against the email exactly and is case-sensitive.
     */
    private fun find(email: String): Account? = accounts.firstOrNull { it.name == email }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_IMAGE_URL = "image_url"
        private const val KEY_MESSAGING_TOKEN = "messaging_token"
    }
}
