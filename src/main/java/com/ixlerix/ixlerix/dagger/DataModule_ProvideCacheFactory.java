/*
 * Supplies the OkHttp Cache by passing the Application to DataModule.provideCache, resolving it on
 * each get(). Cache is one of the three inputs that DataModule_ProvideOkHttpClientFactory takes.
 */
package com.ixlerix.ixlerix.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class DataModule_ProvideCacheFactory implements Factory<Cache> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideCacheFactory(
      DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, applicationProvider.get());
  }

  public static DataModule_ProvideCacheFactory create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideCacheFactory(module, applicationProvider);
  }

  /**
   * Rejects a null Cache with NullPointerException, so an OkHttpClient built from this path never
   * receives a null cache.
   */
  public static Cache provideCache(DataModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache(application));
  }
}
