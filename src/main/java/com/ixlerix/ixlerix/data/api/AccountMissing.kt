/*
 * Models the 403 error for a missing account id; unlike the locked and on-hold errors, it takes no
 * url.
 */
package com.ixlerix.ixlerix.data.api

data class AccountMissing(
    override val message: String = "Forbidden. Provide your account id as the password for HTTP Basic Authentication.",
    override val type: String = SnitchApiError.ACCOUNT_MISSING,
    override val code: Int = 403
) : SnitchApiError(code, message, type)
