/*
 * Models the on-hold error with code 402 and the same default message as AccountLocked; every
 * caller must supply a url.
 */
package com.ixlerix.ixlerix.data.api

data class AccountOnHold(
    override val message: String = "Your account has been put on hold! Head over to https://api.ixlerix.com/account/plan to update your subscription.",
    override val url: String,
    override val type: String = SnitchApiError.ACCOUNT_ON_HOLD,
    override val code: Int = 402
) : SnitchApiError(code, message, type, url)
