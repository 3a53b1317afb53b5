/*
 * Models the locked-account error with code 401 and a default hold message; the url has no default
 * and must be supplied.
 */
package com.ixlerix.ixlerix.data.api

data class AccountLocked(
    override val message: String = "Your account has been put on hold! Head over to https://api.ixlerix.com/account/plan to update your subscription.",
    override val url: String,
    override val type: String = SnitchApiError.LOCKED_ACCOUNT,
    override val code: Int = 401
) : SnitchApiError(code, message, type, url)
