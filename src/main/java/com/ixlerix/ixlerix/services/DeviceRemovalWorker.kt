/*
 * Runs a one-shot background job that asks SnitchService to unregister a device by its messaging
 * token once the network is connected. newJob stores the token in the input data under
 * EXTRA_MESSAGING_TOKEN and also puts it in the request's tag. doWork reads the token back, wraps
 * it in a UserDevice and waits for the service call before it reports an outcome to WorkManager.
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
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.model.request.UserDevice
import com.ixlerix.ixlerix.data.api.toResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

class DeviceRemovalWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    val snitchService: SnitchService
) : Worker(ctx, params) {

    companion object {
        const val EXTRA_MESSAGING_TOKEN = "com.ixlerix.ixlerix.services.extra.MESSAGING_TOKEN"

        fun newJob(messagingToken: String): WorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequestBuilder<DeviceRemovalWorker>()
                .addTag("RemoveDeviceToken:$messagingToken")
                .setConstraints(constraints)
                .setInputData(workDataOf(
                    EXTRA_MESSAGING_TOKEN to messagingToken
                ))
                .build()
        }

    }

    override fun doWork(): Result {
        // A missing key becomes an empty string, so an absent token and a blank token both take
        // the same early success below.
        val token = inputData.getString(EXTRA_MESSAGING_TOKEN) ?: ""

        if (token.isBlank()) {
            return Result.success()
        }

        // Subscribing blocks until the call ends. Success is returned only if the success callback
        // has run. Otherwise WorkManager retries.
        var result: Result = Result.retry()

        // Each item is mapped through toResponse before the success callback sees it. Any
        // exception thrown in that map goes to the error callback and leaves the result as retry,
        // and this includes a null item failing the non-null assertion.
        snitchService.unregisterDevice(UserDevice(token))
            .map { it!!.toResponse() }
            .toBlocking()
            .subscribe({
                Timber.d("Device deleted $it")
                result = Result.success()
            }, { e: Throwable ->
                Timber.e(e, "Error deleting device: messagingToken: $e")
            })

        return result
    }
}
