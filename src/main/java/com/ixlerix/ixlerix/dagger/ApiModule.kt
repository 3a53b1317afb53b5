package com.ixlerix.ixlerix.dagger

import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.data.api.SnitchService
import dagger.Module
import dagger.Provides
import dagger.Reusable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

@Module(includes = [DataModule::class])
class ApiModule {

    /**
     * Every call adapted by RxJava subscribes on Schedulers.io(), so results arrive off the main
     * thread and callers must observe on the main thread themselves.
     */
    @Provides
    @Reusable
    fun provideRetrofit(client: OkHttpClient, apiBaseUrl: HttpUrl): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

    /**
     * BuildConfig.SNITCH_BASE_URL, unless the system property snitch.base.url names another server.
     * toHttpUrl() throws IllegalArgumentException on a malformed URL, so a bad value fails at
     * graph creation rather than per request.
     */
    @Provides
    @Reusable
    fun provideApiBaseUrl(): HttpUrl =
        System.getProperty("snitch.base.url", BuildConfig.SNITCH_BASE_URL).toHttpUrl()

    @Provides
    @Reusable
    fun provideSnitchService(retrofit: Retrofit): SnitchService =
        retrofit.create(SnitchService::class.java)
}
