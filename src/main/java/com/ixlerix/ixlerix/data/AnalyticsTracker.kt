/*
 * Forwards events to Firebase Analytics: each Event supplies its name and an optional parameter
 * bundle, and Param holds shared parameter keys.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(private val tracker: FirebaseAnalytics) {

    object Param {
        const val PAGE_CURRENT = "page_current"
        const val PAGE_LAST = "page_last"

        const val SOURCE = "source"
        const val CAUSE = "cause"
    }

    interface Event {
        val type: String
        val params: Bundle?
    }

    fun sendEvent(event: Event) {
        tracker.logEvent(event.type, event.params)
    }
}
