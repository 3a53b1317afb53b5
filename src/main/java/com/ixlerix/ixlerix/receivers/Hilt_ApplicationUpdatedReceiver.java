/*
 * On the first onReceive, injects ApplicationUpdatedReceiver from the component that
 * BroadcastReceiverComponentManager resolves for the received Context. The volatile flag and the
 * lock form a double-checked guard: concurrent first calls inject only once, and later calls skip
 * the lock entirely.
 */
package com.ixlerix.ixlerix.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ApplicationUpdatedReceiver that injects its fields from the singleton component on the first onReceive.
 */
public abstract class Hilt_ApplicationUpdatedReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses call this through super.onReceive, which CallSuper asks for, before they read
    // injected fields.
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ApplicationUpdatedReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectApplicationUpdatedReceiver(UnsafeCasts.<ApplicationUpdatedReceiver>unsafeCast(this));
          // The flag is set only after injection returns, so if injection throws, the next
          // onReceive tries again.
          injected = true;
        }
      }
    }
  }
}
