/*
 * Supplies the rx Scheduler bound as the main scheduler by calling
 * ApplicationModule.providesMainScheduler. That module method takes no arguments, so the factory
 * keeps only the module reference.
 */
package com.ixlerix.ixlerix.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ApplicationModule_ProvidesMainSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesMainSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return providesMainScheduler(module);
  }

  public static ApplicationModule_ProvidesMainSchedulerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesMainSchedulerFactory(module);
  }

  /**
   * Throws NullPointerException if the module yields a null Scheduler.
   */
  public static Scheduler providesMainScheduler(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainScheduler());
  }
}
