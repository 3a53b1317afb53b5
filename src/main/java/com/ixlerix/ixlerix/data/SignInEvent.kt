/*
 * Analytics event for a sign-in attempt, which picks its event name from the outcome.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle

class SignInEvent(success: Boolean, cause: String? = null) : AnalyticsTracker.Event {
    companion object {
        private const val EVENT_LOGIN = "login"
        private const val EVENT_LOGIN_FAILED = "login_failed"
    }

    override val type: String = if (success) EVENT_LOGIN else EVENT_LOGIN_FAILED
    /**
     * Only a failure with a cause carries parameters, with the cause cut to 36 characters; success
     * or a null cause gives no Bundle.
     */
    override val params: Bundle? = when {
        success -> null
        cause != null -> Bundle().apply { putString(AnalyticsTracker.Param.CAUSE, cause.take(36)) }
        else -> null
    }
}
