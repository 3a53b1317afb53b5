/*
 * Supplies the HttpLoggingInterceptor from DataModule.provideLoggingInterceptor, which takes no
 * dependencies. Its type is one of the three inputs the OkHttpClient factory resolves.
 */
package com.ixlerix.ixlerix.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DataModule_ProvideLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final DataModule module;

  public DataModule_ProvideLoggingInterceptorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static DataModule_ProvideLoggingInterceptorFactory create(DataModule module) {
    return new DataModule_ProvideLoggingInterceptorFactory(module);
  }

  /**
   * Each call asks the module again and throws NullPointerException on a null interceptor.
   */
  public static HttpLoggingInterceptor provideLoggingInterceptor(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
