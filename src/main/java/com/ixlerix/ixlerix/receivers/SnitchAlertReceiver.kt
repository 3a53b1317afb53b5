package com.ixlerix.ixlerix.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlerix.ixlerix.data.SnitchNotification
import timber.log.Timber

/**
 * Receiver abstract class that handles the Broadcast of the Snitch Alerts. Subclasses
 * return true from [onSnitchAlert] when they have handled the alert.
 */
abstract class SnitchAlertReceiver : BroadcastReceiver() {

    abstract fun onSnitchAlert(context: Context, alert: SnitchNotification): Boolean

    companion object {
        const val RESULT_ABORT = 0
        const val RESULT_OK = -1
    }

    override fun onReceive(context: Context, intent: Intent) {
        // RESULT_ABORT carries through an ordered broadcast. A later receiver that sees it stops
        // without handling the alert again.
        if (resultCode == RESULT_ABORT) {
            Timber.d("Snitch Alert handled by another process and aborted.")
            return
        }

        // Missing extras count as not handled, so the broadcast continues.
        val notification = intent.extras?.let { SnitchNotification(it) }
        val handled = notification?.let { onSnitchAlert(context, it) } ?: false

        // Stop the broadcast once this receiver has handled the alert so that
        // other listeners don't handle it again.
        if (handled && isOrderedBroadcast) {
            // Make a note that the abortBroadcast() was called so we can skip
            // this receiver if the Intent propagates again.
            resultCode = RESULT_ABORT
            abortBroadcast()
        }
    }
}
