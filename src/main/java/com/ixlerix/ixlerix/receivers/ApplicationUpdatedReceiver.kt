/*
 * Reacts when the app's own package is replaced by checking the stored user's session. If the
 * session has expired, it posts a notification that opens the case list. If the session is still
 * live, it queues a device registration job with WorkManager. Hilt injects the fields inside
 * super.onReceive, so that call must come before any injected field is used. The user lookup runs
 * on the IO scheduler, and a lookup failure is only logged.
 */
package com.ixlerix.ixlerix.receivers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.DMSPreferences
import com.ixlerix.ixlerix.data.repositories.SessionRepository
import com.ixlerix.ixlerix.notifiers.GeneralNotifier
import com.ixlerix.ixlerix.services.DeviceRegistrationWorker
import com.ixlerix.ixlerix.ui.CaseListActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rx.schedulers.Schedulers
import timber.log.Timber

@AndroidEntryPoint
class ApplicationUpdatedReceiver : Hilt_ApplicationUpdatedReceiver() {
    @Inject
    lateinit var generalNotifier: GeneralNotifier

    @Inject
    lateinit var preferences: DMSPreferences

    @Inject
    lateinit var sessionRepository: SessionRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only allow this intent action.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }

        sessionRepository.getUser(preferences.currentUserEmail)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    if (it.isExpired) {
                        notifySessionExpired(context)
                    } else {
                        // signed on, register with server
                        val ctx = context.applicationContext
                        // The registration is queued only when the application context's class has
                        // exactly this canonical name. Any other Application class skips it.
                        if (ctx.javaClass.canonicalName == "com.ixlerix.ixlerix.DMSApp") {
                            // enqueue a new device registration.
                            val request = DeviceRegistrationWorker.newJob(it)

                            WorkManager.getInstance(context).enqueue(request)
                        }
                    }
                },
                { Timber.e(it, "Unable to retrieve user") }
            )
    }

    private fun notifySessionExpired(context: Context) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing pending intent is
        // reused and its extras are refreshed. FLAG_IMMUTABLE stops whoever receives the
        // notification from changing the intent.
        val startIntent = PendingIntent.getActivity(
            context, 0, CaseListActivity.newIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val title = context.getString(R.string.notification_session_expired_title)
        val content = context.getString(R.string.notification_session_expired_content)

        generalNotifier.notify(
            title = title,
            message = content,
            pendingIntent = startIntent
        )
    }
}
