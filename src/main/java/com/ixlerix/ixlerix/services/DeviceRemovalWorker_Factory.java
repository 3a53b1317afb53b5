/*
 * Builds DeviceRemovalWorker objects by combining the caller's Context and WorkerParameters with a
 * SnitchService taken from a Provider.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixlerix.ixlerix.data.api.SnitchService;

import javax.inject.Provider;

public final class DeviceRemovalWorker_Factory {
  private final Provider<SnitchService> snitchServiceProvider;

  public DeviceRemovalWorker_Factory(Provider<SnitchService> snitchServiceProvider) {
    this.snitchServiceProvider = snitchServiceProvider;
  }

  /**
   * Pulls a SnitchService from the Provider on each call and then delegates to newInstance, so
   * each call produces a new worker.
   */
  public DeviceRemovalWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, snitchServiceProvider.get());
  }

  public static DeviceRemovalWorker_Factory create(Provider<SnitchService> snitchServiceProvider) {
    return new DeviceRemovalWorker_Factory(snitchServiceProvider);
  }

  /**
   * Lets callers construct the worker with an explicit SnitchService and skip the Provider
   * entirely.
   */
  public static DeviceRemovalWorker newInstance(Context context, WorkerParameters params,
      SnitchService snitchService) {
    return new DeviceRemovalWorker(context, params, snitchService);
  }
}
