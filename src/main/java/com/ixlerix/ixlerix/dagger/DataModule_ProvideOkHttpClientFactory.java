/*
 * Assembles the OkHttpClient binding from three upstream bindings: a Cache, a UserAgentInterceptor
 * and an HttpLoggingInterceptor. get() resolves all three from their providers and hands them to
 * DataModule.provideOkHttpClient. It returns the client only if it is non-null. How the cache and
 * interceptors are attached is decided by the module. OkHttpClient is the input type taken by both
 * the Retrofit and Picasso factories.
 */
package com.ixlerix.ixlerix.dagger;

import com.ixlerix.ixlerix.data.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  /**
   * All three providers are held here and queried only in get(), so constructing the factory
   * builds none of them.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public DataModule_ProvideOkHttpClientFactory(
      DataModule module,
      Provider<Cache> cacheProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the cache is obtained before the user-agent
    // interceptor, and that interceptor before the logging one.
    return provideOkHttpClient(
        module,
        cacheProvider.get(),
        userAgentInterceptorProvider.get(),
        loggingInterceptorProvider.get());
  }

  public static DataModule_ProvideOkHttpClientFactory create(
      DataModule module,
      Provider<Cache> cacheProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new DataModule_ProvideOkHttpClientFactory(
        module, cacheProvider, userAgentInterceptorProvider, loggingInterceptorProvider);
  }

  /**
   * Lets callers pass already built parts directly, and the null check on the resulting client
   * still applies.
   */
  public static OkHttpClient provideOkHttpClient(
      DataModule instance,
      Cache cache,
      UserAgentInterceptor userAgentInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(cache, userAgentInterceptor, loggingInterceptor));
  }
}
