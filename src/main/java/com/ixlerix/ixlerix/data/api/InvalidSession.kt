/*
 * Models the 401 error for a rejected session token, which Authorization sends as the Basic user
 * name.
 */
package com.ixlerix.ixlerix.data.api

data class InvalidSession(
    override val message: String = "Access denied. Provide your session token as the user for HTTP Basic Authentication.",
    override val type: String = SnitchApiError.SESSION_INVALID,
    override val code: Int = 401
) : SnitchApiError(code, message, type)
