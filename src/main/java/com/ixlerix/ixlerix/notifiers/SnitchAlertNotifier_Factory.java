/*
 * Builds SnitchAlertNotifier objects from four Providers, for a Context, a NotificationManager, a
 * FileManager and an AnalyticsTracker. create and the constructor only store the providers. Each
 * get call fetches one value from each provider and passes them to newInstance, which calls the
 * SnitchAlertNotifier constructor.
 */
package com.ixlerix.ixlerix.notifiers;

import android.app.NotificationManager;
import android.content.Context;

import com.ixlerix.ixlerix.data.AnalyticsTracker;
import com.ixlerix.ixlerix.data.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnitchAlertNotifier_Factory implements Factory<SnitchAlertNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public SnitchAlertNotifier_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SnitchAlertNotifier get() {
    // The providers are called left to right in constructor order, and each call to get yields a
    // new notifier.
    return newInstance(contextProvider.get(), notificationManagerProvider.get(), fileManagerProvider.get(), trackerProvider.get());
  }

  public static SnitchAlertNotifier_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new SnitchAlertNotifier_Factory(contextProvider, notificationManagerProvider, fileManagerProvider, trackerProvider);
  }

  /**
   * Builds a notifier straight from values the caller already holds, without going through any
   * provider. The arguments must follow the constructor order of context, notificationManager,
   * fileManager and tracker.
   */
  public static SnitchAlertNotifier newInstance(Context context,
      NotificationManager notificationManager, FileManager fileManager, AnalyticsTracker tracker) {
    return new SnitchAlertNotifier(context, notificationManager, fileManager, tracker);
  }
}
