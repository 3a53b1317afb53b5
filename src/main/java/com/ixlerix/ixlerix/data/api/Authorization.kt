/*
 * Holds session credentials and renders them as an HTTP Basic authorization value.
 */
package com.ixlerix.ixlerix.data.api

import okhttp3.Credentials

data class Authorization(val sessionToken: String, val accountId: String? = null) {
    /**
     * A null accountId is sent as an empty password.
     */
    override fun toString() = Credentials.basic(sessionToken, accountId ?: "")
}
