/*
 * Receives a broadcast built by newIntent, which carries a notification token, and asks the
 * injected notifier to clear the alert for that token.
 */
package com.ixlerix.ixlerix.services

import android.content.Context
import android.content.Intent
import com.ixlerix.ixlerix.notifiers.SnitchAlertNotifier
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ClearDismissedNotificationService : Hilt_ClearDismissedNotificationService() {

    @Inject
    lateinit var notifier: SnitchAlertNotifier

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val token = intent.getStringExtra(EXTRA_SNITCH_TOKEN)

        // An intent without the token extra is ignored. super.onReceive must run first so that
        // Hilt has injected the notifier.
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
