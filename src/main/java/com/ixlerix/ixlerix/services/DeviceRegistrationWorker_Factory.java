/*
 * Builds DeviceRegistrationWorker objects by joining the caller's Context and WorkerParameters
 * with a SessionRepository taken from a Provider. get is the path used during injection. The
 * static newInstance is the shared constructor call and also works on its own.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixlerix.ixlerix.data.repositories.SessionRepository;

import javax.inject.Provider;

public final class DeviceRegistrationWorker_Factory {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public DeviceRegistrationWorker_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Asks the Provider for a SessionRepository on every call. The worker therefore receives
   * whatever that Provider returns at creation time, shared or new, depending on how it was bound.
   */
  public DeviceRegistrationWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, sessionRepositoryProvider.get());
  }

  public static DeviceRegistrationWorker_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new DeviceRegistrationWorker_Factory(sessionRepositoryProvider);
  }

  /**
   * Accepts the repository directly, so callers holding one can skip the Provider.
   */
  public static DeviceRegistrationWorker newInstance(Context context, WorkerParameters params,
      SessionRepository sessionRepository) {
    return new DeviceRegistrationWorker(context, params, sessionRepository);
  }
}
