/*
 * Supplies the API base HttpUrl by calling ApiModule.provideApiBaseUrl, which needs no other
 * dependencies, so the factory holds only the module.
 */
package com.ixlerix.ixlerix.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.HttpUrl;

public final class ApiModule_ProvideApiBaseUrlFactory implements Factory<HttpUrl> {
  private final ApiModule module;

  public ApiModule_ProvideApiBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return provideApiBaseUrl(module);
  }

  public static ApiModule_ProvideApiBaseUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideApiBaseUrlFactory(module);
  }

  /**
   * A null URL from the module raises NullPointerException here.
   */
  public static HttpUrl provideApiBaseUrl(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiBaseUrl());
  }
}
