/*
 * Builds an ActivityComponentManager on first use under a double-checked lock and injects
 * CaseListActivity through it from a context-available listener. That listener fires within the
 * super.onCreate chain, so injected fields are set before the code that follows in each subclass's
 * onCreate. The manager's saved-state-handle holders are set up after super.onCreate and cleared
 * after super.onDestroy.
 */
package com.ixlerix.ixlerix.ui;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CaseListActivity that injects its fields from the activity component as soon as a context is
 * available, before CaseListActivity's own onCreate body runs.
 */
public abstract class Hilt_CaseListActivity extends LoggedInAppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CaseListActivity() {
    super();
    // ComponentActivity notifies context availability during its onCreate, ahead of the code that
    // follows super.onCreate in LoggedInAppCompatActivity and CaseListActivity.
    addOnContextAvailableListener(context -> inject());
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // By this point injection has already created the manager, so this call reuses it.
    componentManager().initSavedStateHandleHolders();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The manager holds this activity and is built once, then reused for the whole activity
          // lifetime.
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Raised before injecting, so neither a second context-available notification nor a retry
      // after a throw can inject twice.
      injected = true;
      ((CaseListActivity_GeneratedInjector) generatedComponent()).injectCaseListActivity(UnsafeCasts.<CaseListActivity>unsafeCast(this));
    }
  }
}
