/*
 * Supplies the UserAgentInterceptor by calling DataModule.provideUserAgentInterceptor, which takes
 * no inputs, so the factory holds only the module. The interceptor is one of the parts the
 * OkHttpClient factory needs.
 */
package com.ixlerix.ixlerix.dagger;

import com.ixlerix.ixlerix.data.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideUserAgentInterceptorFactory
    implements Factory<UserAgentInterceptor> {
  private final DataModule module;

  public DataModule_ProvideUserAgentInterceptorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public UserAgentInterceptor get() {
    return provideUserAgentInterceptor(module);
  }

  public static DataModule_ProvideUserAgentInterceptorFactory create(DataModule module) {
    return new DataModule_ProvideUserAgentInterceptorFactory(module);
  }

  /**
   * A null interceptor from the module fails here with NullPointerException.
   */
  public static UserAgentInterceptor provideUserAgentInterceptor(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgentInterceptor());
  }
}
