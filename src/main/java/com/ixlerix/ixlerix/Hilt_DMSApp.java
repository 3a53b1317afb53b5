/*
 * Hands an ApplicationComponentManager a supplier that builds the singleton Dagger component, with
 * this application as the ApplicationContextModule's context. onCreate injects DMSApp from that
 * component before the framework's own onCreate runs. The injected flag turns any later call to
 * hiltInternalInject into a no-op, so an earlier call from a subclass never leads to a second
 * injection.
 */
package com.ixlerix.ixlerix;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of DMSApp that builds the singleton component and injects the application in onCreate.
 */
public abstract class Hilt_DMSApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The lambda captures Hilt_DMSApp.this, so the component's application context is this very
   * instance; the builder runs only when the manager asks its supplier for the component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerDMSApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DMSApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means DMSApp's fields are already set by the time its own
    // onCreate continues after its super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is raised before injecting, so a re-entrant call made during injection returns at
      // once.
      injected = true;
      ((DMSApp_GeneratedInjector) generatedComponent()).injectDMSApp(UnsafeCasts.<DMSApp>unsafeCast(this));
    }
  }
}
