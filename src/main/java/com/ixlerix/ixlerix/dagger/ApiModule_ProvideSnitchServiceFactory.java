/*
 * Turns a Retrofit instance into a SnitchService by passing it to ApiModule.provideSnitchService.
 * The Retrofit binding it depends on is itself built from an OkHttpClient and a base URL.
 */
package com.ixlerix.ixlerix.dagger;

import com.ixlerix.ixlerix.data.api.SnitchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSnitchServiceFactory implements Factory<SnitchService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSnitchServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SnitchService get() {
    // A Retrofit is requested from retrofitProvider on every call. Whether it is a shared instance
    // depends on that provider, not on this class.
    return provideSnitchService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSnitchServiceFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSnitchServiceFactory(module, retrofitProvider);
  }

  public static SnitchService provideSnitchService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSnitchService(retrofit));
  }
}
