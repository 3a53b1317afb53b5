/*
 * Rate-limit error whose message, rate_limited type and 429 code all default when omitted.
 */
package com.ixlerix.ixlerix.data.api

data class RateLimited(override val message: String = "You have made too many requests too quickly.",
                       override val type: String = SnitchApiError.RATE_LIMITED,
                       override val code: Int = 429) : SnitchApiError(code, message, type)
