/*
 * Analytics event reported when a snitch notification arrives; it has a fixed type and no
 * parameters.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle

class NotificationReceivedEvent : AnalyticsTracker.Event {
    companion object {
        private const val EVENT_NOTIFICATION_RECEIVED = "snitch_notification_received"
    }

    override val type: String = EVENT_NOTIFICATION_RECEIVED
    override val params: Bundle? = null
}
