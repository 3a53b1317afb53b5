/*
 * Assisted factory type that builds a DeviceRemovalWorker from Context and WorkerParameters.
 */
package com.ixlerix.ixlerix.services;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DeviceRemovalWorker_AssistedFactory extends WorkerAssistedFactory<DeviceRemovalWorker> {
}
