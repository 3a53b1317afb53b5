/*
 * Models the 403 error for an account that does not exist or where the user is not a member; every
 * field has a default.
 */
package com.ixlerix.ixlerix.data.api

data class AccountUnavailable(
    override val message: String = "Account unavailable. Either you are not a member or the account does not exist.",
    override val type: String = SnitchApiError.ACCOUNT_UNAVAILABLE,
    override val code: Int = 403
) : SnitchApiError(code, message, type)
