/*
 * Implements the DeviceRemovalWorker assisted factory by passing each create call to a
 * DeviceRemovalWorker_Factory. That factory adds the SnitchService dependency that the caller does
 * not supply.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DeviceRemovalWorker_AssistedFactory_Impl implements DeviceRemovalWorker_AssistedFactory {
  private final DeviceRemovalWorker_Factory delegateFactory;

  DeviceRemovalWorker_AssistedFactory_Impl(DeviceRemovalWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeviceRemovalWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Wraps a single Impl in an InstanceFactory, so every get() on the returned Provider yields that
   * same factory object.
   */
  public static Provider<DeviceRemovalWorker_AssistedFactory> create(
      DeviceRemovalWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceRemovalWorker_AssistedFactory_Impl(delegateFactory));
  }
}
