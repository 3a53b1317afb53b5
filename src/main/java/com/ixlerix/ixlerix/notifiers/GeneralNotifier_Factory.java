/*
 * Builds GeneralNotifier objects from two Providers, one for a Context and one for a
 * NotificationManager. Each call to get asks both providers for a value and passes them to
 * newInstance, which calls the GeneralNotifier constructor.
 */
package com.ixlerix.ixlerix.notifiers;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralNotifier_Factory implements Factory<GeneralNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public GeneralNotifier_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public GeneralNotifier get() {
    // Java evaluates the arguments left to right, so the Context provider is called first, and
    // each call to get builds a new notifier.
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static GeneralNotifier_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new GeneralNotifier_Factory(contextProvider, notificationManagerProvider);
  }

  public static GeneralNotifier newInstance(Context context,
      NotificationManager notificationManager) {
    return new GeneralNotifier(context, notificationManager);
  }
}
