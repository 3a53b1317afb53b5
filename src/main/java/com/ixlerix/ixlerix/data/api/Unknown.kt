package com.ixlerix.ixlerix.data.api

/**
 * Carries the server's message, url and type, any of which may be null.
 */
data class Unknown(override val message: String?,
                   override val url: String?,
                   override val type: String?,
                   override val code: Int) : SnitchApiError(code, message, type, url)
