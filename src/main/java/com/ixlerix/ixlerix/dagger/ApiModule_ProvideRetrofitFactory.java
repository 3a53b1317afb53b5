/*
 * Builds the Retrofit binding from two upstream bindings, an OkHttpClient and the API base
 * HttpUrl. Each get() queries both providers, the client first and then the base URL. It hands
 * both results to ApiModule.provideRetrofit and returns that method's non-null output.
 */
package com.ixlerix.ixlerix.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HttpUrl> apiBaseUrlProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<HttpUrl> apiBaseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates these arguments left to right, so any work done to build the client happens
    // before the URL is resolved.
    return provideRetrofit(module, clientProvider.get(), apiBaseUrlProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<HttpUrl> apiBaseUrlProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, clientProvider, apiBaseUrlProvider);
  }

  public static Retrofit provideRetrofit(
      ApiModule instance, OkHttpClient client, HttpUrl baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, baseUrl));
  }
}
