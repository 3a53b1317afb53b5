/*
 * Assisted factory type that builds a DestroySessionWorker from Context and WorkerParameters.
 */
package com.ixlerix.ixlerix.services;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DestroySessionWorker_AssistedFactory extends WorkerAssistedFactory<DestroySessionWorker> {
}
