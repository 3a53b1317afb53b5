/*
 * Supplies the Picasso image loader by passing the Application and an OkHttpClient to
 * DataModule.providePicasso. Both are pulled from their providers on each get(), the application
 * first. Picasso therefore receives whatever client clientProvider returns, the same type the
 * Retrofit factory consumes.
 */
package com.ixlerix.ixlerix.dagger;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final DataModule module;

  /**
   * Resolved only inside get(), never during construction.
   */
  private final Provider<Application> appProvider;

  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvidePicassoFactory(
      DataModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, appProvider.get(), clientProvider.get());
  }

  public static DataModule_ProvidePicassoFactory create(
      DataModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvidePicassoFactory(module, appProvider, clientProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so a null Picasso is never handed out.
   */
  public static Picasso providePicasso(
      DataModule instance, Application app, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.providePicasso(app, client));
  }
}
