/*
 * Builds the shared networking and tracking objects: one OkHttpClient with a disk cache, a
 * User-Agent interceptor and header logging, a Picasso that downloads through that same client,
 * and a Firebase-backed AnalyticsTracker. The Cache and Picasso are singletons while the client is
 * only reusable, so every client built shares one cache directory.
 */
package com.ixlerix.ixlerix.dagger

import android.app.Application
import android.content.Context
import android.os.Build
import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.data.AnalyticsTracker
import com.ixlerix.ixlerix.data.interceptors.UserAgentInterceptor
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import dagger.Reusable
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

@Module
class DataModule {

    /**
     * OkHttp runs application interceptors in the order they are added, so the User-Agent
     * interceptor runs before the logger; each timeout is 10 seconds.
     */
    @Provides
    @Reusable
    fun provideOkHttpClient(cache: Cache,
                            userAgentInterceptor: UserAgentInterceptor,
                            loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .cache(cache)
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

    /**
     * Kept single because two Cache objects over the same http directory would conflict; the limit
     * is 52,428,800 bytes.
     */
    @Provides
    @Singleton
    fun provideCache(application: Application): Cache =
        Cache(File(application.cacheDir, "http"), DISK_CACHE_SIZE.toLong())

    @Provides
    @Reusable
    fun provideUserAgentInterceptor(): UserAgentInterceptor {
        // Example result: "Dead Man's Snitch Android; Android/REL 13 (API 33); maker/device (model,
        // id); v1.8.7 (1080700);".
        val userAgent = "Dead Man's Snitch Android; " +
                "Android/${Build.VERSION.CODENAME} " +
                "${Build.VERSION.RELEASE} " +
                "(API ${Build.VERSION.SDK_INT}); " +
                "${Build.MANUFACTURER}/${Build.DEVICE} " +
                "(${Build.MODEL}, ${Build.ID}); " +
                "v${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE});"
        return UserAgentInterceptor(userAgent)
    }

    @Provides
    @Reusable
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logger: HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Timber.tag("OkHttp").d(message)
            }
        }

        return HttpLoggingInterceptor(logger).also { it.level = HttpLoggingInterceptor.Level.HEADERS }
    }

    @Provides
    @Singleton
    fun providePicasso(app: Application, client: OkHttpClient): Picasso =
        Picasso.Builder(app)
            .downloader(OkHttp3Downloader(client))
            .listener { _, uri, e -> Timber.e(e, "Failed to load image: %s", uri) }
            .build()

    @Provides
    @Singleton
    fun provideAnalyticsTracker(context: Context): AnalyticsTracker =
        AnalyticsTracker(FirebaseAnalytics.getInstance(context))

    companion object {
        private const val DISK_CACHE_SIZE = 50 * 1024 * 1024 // 50MB
    }
}
