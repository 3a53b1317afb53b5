/*
 * Posts simple title-and-message notifications on one general channel, which is registered at
 * construction. notify builds each notification through builder and posts it under an id the
 * caller gives or one derived from the time.
 */
package com.ixlerix.ixlerix.notifiers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.extensions.baseNotification
import javax.inject.Inject
import org.joda.time.DateTime

class GeneralNotifier @Inject constructor(
    val context: Context,
    private val notificationManager: NotificationManager
) {

    var channel: NotificationChannel?

    init {
        val channel = NotificationChannel(GENERAL_CHANNEL, context.getString(R.string.noti_channel_default), NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
        this.channel = channel
    }

    /**
     * The default key is milliseconds since midnight. Calls in the same millisecond, or at the
     * same time of day on another day, share an id, and the later notification replaces the
     * earlier one.
     */
    fun notify(
        title: String,
        message: String,
        key: Int = DateTime.now().millisOfDay,
        pendingIntent: PendingIntent? = null
    ) {
        notificationManager.notify(key, builder(title, message, pendingIntent).build())
    }

    private fun builder(
        title: String,
        message: String,
        pendingIntent: PendingIntent? = null
    ): NotificationCompat.Builder {
        // Uses the same channel id that init registers; a null pendingIntent leaves the
        // notification with no tap action.
        return NotificationCompat.Builder(context, GENERAL_CHANNEL).baseNotification()
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
    }

    companion object {
        private const val GENERAL_CHANNEL = "default"
    }
}
