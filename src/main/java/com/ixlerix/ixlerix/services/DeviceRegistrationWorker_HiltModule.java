/*
 * Adds the DeviceRegistrationWorker assisted factory to a Dagger map of worker factories, keyed by
 * the worker's fully qualified class name.
 */
package com.ixlerix.ixlerix.services;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DeviceRegistrationWorker_HiltModule {
  /**
   * This key must exactly match the worker class name, or a lookup by that name will miss this
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.ixlerix.ixlerix.services.DeviceRegistrationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DeviceRegistrationWorker_AssistedFactory factory);
}
