/*
 * Implements the DeviceRegistrationWorker assisted factory by passing each create call to a
 * DeviceRegistrationWorker_Factory. That factory supplies the SessionRepository, which the caller
 * never passes in.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DeviceRegistrationWorker_AssistedFactory_Impl implements DeviceRegistrationWorker_AssistedFactory {
  private final DeviceRegistrationWorker_Factory delegateFactory;

  DeviceRegistrationWorker_AssistedFactory_Impl(
      DeviceRegistrationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeviceRegistrationWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Wraps a single Impl in an InstanceFactory, so every get() on the returned Provider hands back
   * that same factory object.
   */
  public static Provider<DeviceRegistrationWorker_AssistedFactory> create(
      DeviceRegistrationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceRegistrationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
