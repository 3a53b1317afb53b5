/*
 * Error for an unconfirmed account, defaulting to status 401 and a fixed message.
 */
package com.ixlerix.ixlerix.data.api

data class Unconfirmed(
        override val message: String = "You have to confirm your account before continuing.",
        override val type: String = SnitchApiError.UNCONFIRMED,
        override val code: Int = 401
) : SnitchApiError(code, message, type)
