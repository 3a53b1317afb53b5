package com.ixlerix.ixlerix.data.api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.Serializable

/**
 * This extends Error, not Exception, so catch (e: Exception) will not catch it. It is Serializable
 * so it can be passed in bundles or intents.
 */
sealed class SnitchApiError(open val code: Int = 0, override val message: String? = null, open val type: String? = null,
                            open val url: String? = null) : Error(message, null), Serializable {

    companion object {

        /**
         * The account login couldn't be found.
         */
        const val ACCOUNT_MISSING = "account_missing"

        /**
         * The account exists, but is on hold.
         */
        const val ACCOUNT_ON_HOLD = "account_on_hold"

        /**
         * The account exists, but is unavailable.
         */
        const val ACCOUNT_UNAVAILABLE = "account_unavailable"

        /**
         * The API key used for api authentication is invalid.
         */
        const val API_KEY_INVALID = "api_key_invalid"

        /**
         * Locked account error code.
         */
        const val LOCKED_ACCOUNT = "locked"

        /**
         * The requested resource couldn't be found.
         */
        const val NOT_FOUND_ERROR = "resource_not_found"

        /**
         * The rate of requests has been exceeded.
         */
        const val RATE_LIMITED = "rate_limited"

        /**
         * The session credentials are invalid, or have expired.
         */
        const val SESSION_INVALID = "session_invalid"

        /**
         * The sign in credentials don't match an existing account.
         */
        const val SIGN_IN_INCORRECT = "sign_in_incorrect"

        /**
         * Unconfirmed error code.
         */
        const val UNCONFIRMED = "unconfirmed"

        /**
         * Parses the error's json body
         * @param code the response's status code.
         * @param errorJsonString the error json string in a format specified by the Dead Man's Snitch API.
         * @return a class representing the specific error.
         */
        fun parse(code: Int, errorJsonString: String): SnitchApiError {
            return parse(code, errorJsonString, null)
        }

        /**
         * Parses the error's json body.
         * @param code the response's status code.
         * @param errorJsonString the error json string in a format specified by the Dead Man's Snitch API.
         * @param url the value of the response's Location header, if any.
         * @return a class representing the specific error.
         */
        fun parse(code: Int, errorJsonString: String, url: String?): SnitchApiError {
            return parse(code, errorJsonString, url, Gson())
        }

        /**
         * @param code the response's status code.
         * @param errorJsonString the error json string in a format specified by the Dead Man's Snitch API.
         * @param url the value of the response's Location header, if any.
         * @return a class representing the specific error.
         */
        fun parse(code: Int, errorJsonString: String, url: String? = null, gson: Gson = Gson()): SnitchApiError {
            // Gson ignores Kotlin nullability. A body without "type" gives a null type, which
            // reaches the else branch. An empty body, or one that is not JSON (a gateway's error
            // page), gives an Unknown error with the status code alone.
            val errorResponse = try {
                gson.fromJson(errorJsonString, ErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            } ?: return Unknown(null, url, null, code)
            return when (errorResponse.type) {
                // Each subclass gets the response's actual status code, not its default.
                RATE_LIMITED -> RateLimited(errorResponse.error, errorResponse.type, code)
                // Locked and on-hold errors require a Location header. url!! throws if it is
                // missing.
                LOCKED_ACCOUNT -> AccountLocked(errorResponse.error, url!!, errorResponse.type, code)
                SESSION_INVALID -> InvalidSession(errorResponse.error, errorResponse.type, code)
                UNCONFIRMED -> Unconfirmed(errorResponse.error, errorResponse.type, code)
                NOT_FOUND_ERROR -> ResourceNotFound(errorResponse.error, errorResponse.type, code)
                ACCOUNT_UNAVAILABLE -> AccountUnavailable(errorResponse.error, errorResponse.type, code)
                SIGN_IN_INCORRECT -> IncorrectCredentials(errorResponse.error, errorResponse.type, code)
                ACCOUNT_MISSING -> AccountMissing(errorResponse.error, errorResponse.type, code)
                API_KEY_INVALID -> InvalidApiKey(errorResponse.error, errorResponse.type, code)
                ACCOUNT_ON_HOLD -> AccountOnHold(errorResponse.error, url!!, errorResponse.type, code)
                else -> Unknown(errorResponse.error, url, errorResponse.type, code)
            }
        }
    }

    /**
     * Only status 401 counts as failed authentication. Other codes, such as 403, do not.
     */
    val isFailedAuthentication: Boolean
        get() = code == 401

    /**
     * Expected JSON shape: {"type": "...", "error": "..."}. The error text becomes the exception
     * message.
     */
    data class ErrorResponse(val type: String, val error: String)
}
