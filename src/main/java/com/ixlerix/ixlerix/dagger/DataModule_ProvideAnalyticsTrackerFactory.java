/*
 * Supplies the AnalyticsTracker by giving DataModule.provideAnalyticsTracker the Context fetched
 * from contextProvider at call time.
 */
package com.ixlerix.ixlerix.dagger;

import android.content.Context;

import com.ixlerix.ixlerix.data.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final DataModule module;

  /**
   * Read only inside get(), so constructing the factory never resolves a Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAnalyticsTrackerFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // This class keeps no instance. Repeated get() calls may therefore yield several trackers if
    // the module builds a new one each time.
    return provideAnalyticsTracker(module, contextProvider.get());
  }

  public static DataModule_ProvideAnalyticsTrackerFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAnalyticsTrackerFactory(module, contextProvider);
  }

  public static AnalyticsTracker provideAnalyticsTracker(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker(context));
  }
}
