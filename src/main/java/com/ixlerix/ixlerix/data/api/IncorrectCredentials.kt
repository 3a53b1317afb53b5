/*
 * Models the 401 sign-in error for a wrong email or password; every field has a default.
 */
package com.ixlerix.ixlerix.data.api

data class IncorrectCredentials(
    override val message: String = "Invalid email or password.",
    override val type: String = SnitchApiError.SIGN_IN_INCORRECT,
    override val code: Int = 401
) : SnitchApiError(code, message, type)
