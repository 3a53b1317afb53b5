/*
 * Implements the DestroySessionWorker assisted factory by passing each create call to a
 * DestroySessionWorker_Factory. That factory adds the SnitchService dependency that the caller
 * does not supply.
 */
package com.ixlerix.ixlerix.services;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DestroySessionWorker_AssistedFactory_Impl implements DestroySessionWorker_AssistedFactory {
  private final DestroySessionWorker_Factory delegateFactory;

  DestroySessionWorker_AssistedFactory_Impl(DestroySessionWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DestroySessionWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Wraps a single Impl in an InstanceFactory, so every get() on the returned Provider yields that
   * same factory object.
   */
  public static Provider<DestroySessionWorker_AssistedFactory> create(
      DestroySessionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DestroySessionWorker_AssistedFactory_Impl(delegateFactory));
  }
}
