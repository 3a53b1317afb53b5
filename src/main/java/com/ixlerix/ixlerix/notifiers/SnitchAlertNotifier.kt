/*
 * Keeps a list of received alerts per snitch token, persisted through the file manager, and shows
 * one notification per token. An incoming bundle becomes a SnitchNotification, which is prepended
 * to its token's list after a reload, and the map is then saved. send posts a big-text view for
 * one alert or an inbox view for several, under the token's hash code. clear cancels that id and
 * empties the stored list.
 */
package com.ixlerix.ixlerix.notifiers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.FileManager
import com.ixlerix.ixlerix.data.NotificationReceivedEvent
import com.ixlerix.ixlerix.data.SnitchNotification
import com.ixlerix.ixlerix.data.api.shortLocalTimestamp
import com.ixlerix.ixlerix.extensions.baseNotification
import com.ixlerix.ixlerix.services.ClearDismissedNotificationService
import com.ixlerix.ixlerix.ui.SnitchDetailActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds and sends snitch alert notifications, grouped per snitch.
 */
@Singleton
class SnitchAlertNotifier @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val fileManager: FileManager,
    private val tracker: AnalyticsTracker
) {

    /**
     * Maps each snitch token to its alerts, newest first; getSavedMessages rebuilds it from the
     * file manager and saveMessages writes it back.
     */
    private val notifications: MutableMap<String, MutableList<SnitchNotification>> = mutableMapOf()

    init {
        val channel = NotificationChannel(CHANNEL_SNITCH_ALERTS, context.getString(R.string.noti_channel_snitch_alerts), NotificationManager.IMPORTANCE_DEFAULT)

        notificationManager.createNotificationChannel(channel)
    }

    fun sendNotification(bundle: Bundle) {
        val notification = SnitchNotification(bundle)
        addNotification(notification)
        send(notification.caseId, notification.token)
    }

    private fun addNotification(notification: SnitchNotification) {
        // If the observable emits here, the whole map is replaced by the stored one before the new
        // alert is added.
        getSavedMessages()
        // Inserting at index 0 keeps the list newest first, which first() and take() in the
        // builders rely on.
        notificationsForSnitch(notification.token).add(0, notification)
        tracker.sendEvent(NotificationReceivedEvent())
        saveMessages()
    }

    fun send(caseId: String, snitchToken: String) {
        // The id is the token's hash code, so each new alert for a snitch replaces that snitch's
        // existing notification, and clear cancels the same id.
        notificationManager.notify(snitchToken.hashCode(), getNotification(caseId, snitchToken))
    }

    fun getNotification(caseId: String, token: String): Notification {
        return buildNotification(caseId, token)
            .build()
    }

    private fun getIntent(caseId: String, token: String): Intent {
        // Passes the types of all stored alerts for the token, newest first.
        return SnitchDetailActivity.newIntent(
            context, caseId, token, true,
            ArrayList(notificationsForSnitch(token).map(SnitchNotification::type))
        )
    }

    /**
     * Creates and stores an empty list for an unknown token, so even a read adds an entry to the
     * map.
     */
    private fun notificationsForSnitch(token: String) = notifications.getOrPut(token) { mutableListOf() }

    /**
     * Both builders read first(), so the token needs at least one stored alert; two or more alerts
     * select the inbox view.
     */
    private fun buildNotification(caseId: String, token: String): NotificationCompat.Builder =
        if (notificationsForSnitch(token).size == 1)
            buildSingleNotification(caseId, token) else buildInboxNotification(caseId, token)

    private fun defaultNotificationBuilder(caseId: String, token: String): NotificationCompat.Builder {
        // The request code differs from the delete intent's by its prefix, so the two
        // PendingIntents for one token stay distinct. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing one with the current alert types.
        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(getIntent(caseId, token))
            .getPendingIntent(("Open$token").hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // With newest-first order, first() is the alert that just arrived.
        val notification = notificationsForSnitch(token).first()
        return NotificationCompat.Builder(context, CHANNEL_SNITCH_ALERTS).baseNotification()
            .setTicker(notification.getMessage(context))
            .setContentIntent(resultPendingIntent)
            .setDeleteIntent(onDismissIntent(token))
    }

    private fun onDismissIntent(token: String): PendingIntent {
        val intent = ClearDismissedNotificationService.newIntent(context, token)
        return PendingIntent.getBroadcast(context, ("Dismiss$token").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun buildSingleNotification(caseId: String, token: String): NotificationCompat.Builder {
        val notification = notificationsForSnitch(token).first()
        return defaultNotificationBuilder(caseId, token)
            .setContentTitle(notification.name)
            .setContentText(notification.getMessage(context))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(notification.name)
                    .bigText(notification.getMessage(context))
            )
    }

    private fun buildInboxNotification(caseId: String, token: String): NotificationCompat.Builder {
        val notifications = notificationsForSnitch(token)
        val name = notifications.first().name

        val style = NotificationCompat.InboxStyle()
        // For example, 7 alerts show the 5 newest as lines and a summary for the 2 more.
        val toShow = Math.min(NOTIFICATION_INBOX_LIMIT, notifications.size)

        notifications.take(toShow)
            .forEach { style.addLine(context.getString(R.string.snitch_inbox_item, it.timestamp.shortLocalTimestamp(context), it.getShorthandMessage(context))) }

        if (notifications.size > NOTIFICATION_INBOX_LIMIT) {
            style.setSummaryText(context.getString(R.string.plus_more, notifications.size - NOTIFICATION_INBOX_LIMIT))
        }

        return defaultNotificationBuilder(caseId, token)
            .setContentTitle(context.getString(R.string.snitch_updates, notifications.size, name))
            .setContentText(notifications.first().getMessage(context))
            .setStyle(style)
    }

    private fun getSavedMessages() {
        fileManager.notificationMessagesObservable
            .subscribe {
                // Clears first so tokens missing from the stored data are dropped. Values are
                // copied into mutable lists because add and clear change the map's lists in place.
                notifications.clear()
                notifications.putAll(it.mapValues { (_, alerts) -> alerts.toMutableList() })
            }
    }

    private fun saveMessages() {
        fileManager.cacheNotificationMessages(notifications)
    }

    fun clear(token: String) {
        getSavedMessages()
        notificationManager.cancel(token.hashCode())
        // Empties the list rather than removing it, so the token stays in the saved map with no
        // alerts.
        notificationsForSnitch(token).clear()
        saveMessages()
    }

    companion object {
        private const val CHANNEL_SNITCH_ALERTS = "snitch_alerts"

        /**
         * The maximum number of messages to show in the summary inbox view
         */
        private const val NOTIFICATION_INBOX_LIMIT = 5
    }
}
