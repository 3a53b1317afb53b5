/*
 * Declares one hook through which an ApplicationUpdatedReceiver gets its dependencies injected.
 */
package com.ixlerix.ixlerix.receivers;

public interface ApplicationUpdatedReceiver_GeneratedInjector {
  void injectApplicationUpdatedReceiver(ApplicationUpdatedReceiver applicationUpdatedReceiver);
}
