/*
 * Analytics logout event whose optional cause becomes its only parameter.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle

class SignOutEvent(cause: String? = null) : AnalyticsTracker.Event {
    companion object {
        private const val EVENT_LOGOUT = "logout"
    }

    override val type: String = EVENT_LOGOUT

    /**
     * A null cause leaves params null; otherwise at most the first 36 characters are kept.
     */
    override val params: Bundle? = cause?.let {
        Bundle().apply { putString(AnalyticsTracker.Param.CAUSE, it.take(36)) }
    }
}
