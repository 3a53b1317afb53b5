/*
 * Applies the app's shared notification setup: the small icon and the launcher icon, all default
 * sound, vibration and light, and dismissal on tap. It returns the same builder for chaining.
 */
package com.ixlerix.ixlerix.extensions

import android.app.Notification
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.ixlerix.ixlerix.R

fun NotificationCompat.Builder.baseNotification(): NotificationCompat.Builder {
    setSmallIcon(R.drawable.notification_icon)
    setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_launcher))
    setDefaults(Notification.DEFAULT_ALL)
    setAutoCancel(true)

    return this
}
