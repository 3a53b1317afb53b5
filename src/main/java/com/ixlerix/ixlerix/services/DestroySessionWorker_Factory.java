/*
 * Builds DestroySessionWorker objects by combining the caller's Context and WorkerParameters with
 * a SnitchService taken from a Provider.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixlerix.ixlerix.data.api.SnitchService;

import javax.inject.Provider;

public final class DestroySessionWorker_Factory {
  private final Provider<SnitchService> snitchServiceProvider;

  public DestroySessionWorker_Factory(Provider<SnitchService> snitchServiceProvider) {
    this.snitchServiceProvider = snitchServiceProvider;
  }

  /**
   * Pulls a SnitchService from the Provider on each call and then delegates to newInstance, so
   * each call produces a new worker.
   */
  public DestroySessionWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, snitchServiceProvider.get());
  }

  public static DestroySessionWorker_Factory create(Provider<SnitchService> snitchServiceProvider) {
    return new DestroySessionWorker_Factory(snitchServiceProvider);
  }

  /**
   * Lets callers construct the worker with an explicit SnitchService and skip the Provider
   * entirely.
   */
  public static DestroySessionWorker newInstance(Context context, WorkerParameters params,
      SnitchService snitchService) {
    return new DestroySessionWorker(context, params, snitchService);
  }
}
