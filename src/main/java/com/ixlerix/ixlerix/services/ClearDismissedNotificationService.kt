package com.ixlerix.ixlerix.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlerix.ixlerix.notifiers.SnitchAlertNotifier
import javax.inject.Inject

class ClearDismissedNotificationService : BroadcastReceiver() {

    @Inject
    lateinit var notifier: SnitchAlertNotifier

    /**
     * A missing token leaves every notification in place. Otherwise only the one for that snitch
     * token is cleared.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val token = intent.getStringExtra(EXTRA_SNITCH_TOKEN)

        token?.let { notifier.clear(it) }
    }

    companion object {
        private const val EXTRA_SNITCH_TOKEN = "EXTRA_SNITCH_TOKEN"

        fun newIntent(context: Context, token: String): Intent {
            return Intent(context, ClearDismissedNotificationService::class.java)
                .putExtra(EXTRA_SNITCH_TOKEN, token)
        }
    }
}
