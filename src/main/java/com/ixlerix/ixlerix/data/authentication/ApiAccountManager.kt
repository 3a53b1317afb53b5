package com.ixlerix.ixlerix.data.authentication

import android.accounts.Account
import com.ixlerix.ixlerix.data.api.model.response.Session

/**
 * Keeps signed-in sessions, one per email.
 */
interface ApiAccountManager {
    val accounts: Array<Account>

    fun addSession(session: Session)

    /**
     * Null when no session is stored for the email.
     */
    fun getSession(email: String): Session?

    fun removeAccount(email: String)

    /**
     * Stores the messaging token on the account and returns it.
     */
    fun addDeviceToken(email: String, token: String): String
}
