/*
 * Runs a one-shot background job that registers this device for a signed-in user's email once the
 * network is connected. newJob puts the session's email and token into the request's input data
 * under the companion keys. doWork reads the email back, passes it to
 * SessionRepository.registerDeviceForUser and waits for that call before it reports an outcome to
 * WorkManager. Each request is tagged by its email through tag, so the work for one account can be
 * looked up by that tag.
 */
package com.ixlerix.ixlerix.services

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.repositories.SessionRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

class DeviceRegistrationWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    val sessionRepository: SessionRepository
) : Worker(ctx, params) {

    companion object {
        private const val EXTRA_USER_AUTH_TOKEN = "com.ixlerix.ixlerix.services.extra.USER_AUTH_TOKEN"
        const val EXTRA_USER_EMAIL = "com.ixlerix.ixlerix.services.extra.USER_EMAIL"

        fun newJob(session: Session): WorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequestBuilder<DeviceRegistrationWorker>()
                .addTag(tag(session))
                .setConstraints(constraints)
                .setInputData(workDataOf(
                    EXTRA_USER_EMAIL to session.email,
                    EXTRA_USER_AUTH_TOKEN to session.token
                ))
                .build()
        }

        fun tag(session: Session): String {
            return "RegisterUserDevice:${session.email}"
        }
    }

    override fun doWork(): Result {
        val email = inputData.getString(EXTRA_USER_EMAIL)
        // A missing or blank email reports success rather than retry, because running the job
        // again could never supply the email that was absent.
        if (email.isNullOrBlank()) { return Result.success() }

        // Subscribing blocks until the registration ends. The result stays retry unless the success
        // callback has run, so an error leaves it as retry.
        var result: Result = Result.retry()

        sessionRepository.registerDeviceForUser(email)
            .toBlocking()
            .subscribe({
                Timber.d("Device registered $it")
                result = Result.success()
            }, { e: Throwable ->
                Timber.e(e, "Error registering device for account: $email, messagingToken: $e")
            })

        return result
    }
}
