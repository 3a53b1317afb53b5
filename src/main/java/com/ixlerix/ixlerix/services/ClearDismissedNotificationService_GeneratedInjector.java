package com.ixlerix.ixlerix.services;

/**
 * Entry point that fills a ClearDismissedNotificationService's injected fields. The system, not
 * Dagger, constructs receivers, so fields are set after creation.
 */
public interface ClearDismissedNotificationService_GeneratedInjector {
  void injectClearDismissedNotificationService(
      ClearDismissedNotificationService clearDismissedNotificationService);
}
