/*
 * Signs a session out on the server as background work run by WorkManager. newJob puts the session
 * token into the work input, tags the request with that token and requires a network connection.
 * doWork reads the token back and calls signOut, blocking until the call finishes. A missing or
 * blank token counts as success, a successful sign-out counts as success, and an error asks
 * WorkManager to retry later.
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
import com.ixlerix.ixlerix.data.api.Authorization
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.api.toResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

class DestroySessionWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    val snitchService: SnitchService
) : Worker(ctx, params) {
    override fun doWork(): Result {
        val token = inputData.getString(EXTRA_SESSION_TOKEN) ?: ""
        if (token.isBlank()) {
            return Result.success()
        }

        Timber.d("Signing out session")

        // The result stays retry unless the success callback runs. Because toBlocking makes
        // subscribe wait, the result is already set when it is returned.
        var result = Result.retry()

        val auth = Authorization(token)
        snitchService.signOut(auth)
            .map { it.toResponse() }
            .toBlocking()
            .subscribe(
                {
                    Timber.d("Sign out successful")
                    result = Result.success()
                },
                {
                    Timber.e(it, "Sign out failed.")
                }
            )

        return result
    }

    companion object {
        const val EXTRA_SESSION_TOKEN = "EXTRA_SESSION_TOKEN"

        fun newJob(session: Session): WorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = workDataOf(EXTRA_SESSION_TOKEN to session.token)

            return OneTimeWorkRequestBuilder<DestroySessionWorker>()
                .addTag(tag(session))
                .setConstraints(constraints)
                .setInputData(data)
                .build()
        }

        /**
         * Gives one tag per token, so token abc gives DestroySession:abc. Work for a given session
         * can then be found or cancelled by its tag.
         */
        fun tag(session: Session) = "DestroySession:${session.token}"
    }
}
