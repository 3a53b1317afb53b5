/*
 * Models the 401 error for a rejected API key; each constructor value passes straight to
 * SnitchApiError.
 */
package com.ixlerix.ixlerix.data.api

data class InvalidApiKey(
    override val message: String = "Access denied. Provide your API Key as the user for HTTP Basic Authentication.",
    override val type: String = SnitchApiError.API_KEY_INVALID,
    override val code: Int = 401
) : SnitchApiError(code, message, type)
