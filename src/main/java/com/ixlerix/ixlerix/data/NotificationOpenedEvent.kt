/*
 * Reports a custom notification-opened event with no parameters; params stays null since only this
 * class can set it.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle

class NotificationOpenedEvent : AnalyticsTracker.Event {
    override val type: String = EVENT_NOTIFICATION_OPENED
    override var params: Bundle? = null
        private set

    companion object {
        private const val EVENT_NOTIFICATION_OPENED = "snitch_notification_opened"
    }
}
