/*
 * Sets up the application process once Hilt has injected the Picasso instance and the worker
 * factory. onCreate starts the default Firebase app, plants a Timber tree that forwards info,
 * warning and error logs to Crashlytics, and installs the injected Picasso as the global
 * singleton. WorkManager reads its configuration from this class, so its workers are built by the
 * Hilt worker factory.
 */
package com.ixlerix.ixlerix

import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
open class DMSApp : Hilt_DMSApp(), Configuration.Provider {

    @Inject lateinit var picasso: Picasso
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        // Must run first: Hilt injects the lateinit fields here, and injectComponent reads
        // picasso.
        super.onCreate()

        // The default Firebase app from the app's own resources (google_app_id, google_api_key, ...),
        // which the crash-reporting tree and messaging need.
        FirebaseApp.initializeApp(this)
        Timber.plant(CrashReportingTree())
        injectComponent()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    protected open fun injectComponent() {
        setupPicasso()
    }

    private fun setupPicasso() {
        try {
            // Picasso throws IllegalStateException if a singleton was already set, so a second
            // call only logs a warning.
            Picasso.setSingletonInstance(picasso)
        } catch (e: IllegalStateException) {
            Timber.w(e, "Attempt to initialize Picasso instance as singleton failed")
        }
    }

    private inner class CrashReportingTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val text = "[$tag] $message"
            val crashlytics = FirebaseCrashlytics.getInstance()
            when (priority) {
                Log.INFO ->
                    crashlytics.log(text)
                // Warnings and errors without a throwable are dropped; for example Timber.w(e,
                // "x") with tag "Api" logs "[Api] x" followed directly by the throwable's message.
                Log.WARN ->
                    t?.run { crashlytics.log(text + this.message) }
                Log.ERROR ->
                    t?.run {
                        crashlytics.log(text + this.message)
                        crashlytics.recordException(t)
                    }
            }
        }

        override fun isLoggable(tag: String?, priority: Int): Boolean =
            priority == Log.INFO || priority == Log.WARN || priority == Log.ERROR
    }
}
