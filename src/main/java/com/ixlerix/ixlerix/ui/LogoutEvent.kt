/*
 * Reasons a session ends. Each type string is sent to analytics on sign-out and falls back to a
 * fixed label when the error has no message or type.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.data.api.SnitchApiError

sealed class LogoutEvent {

    object UserAction: LogoutEvent() {
        override val type: String
            get() = "user"
    }

    data class Error(val error: Throwable): LogoutEvent() {
        override val type: String
            get() = error.message ?: "Unknown Error"
    }

    data class ApiError(val error: SnitchApiError): LogoutEvent() {
        override val type: String
            get() = error.type ?: "Unknown Api Error"
    }

    abstract val type: String
}
