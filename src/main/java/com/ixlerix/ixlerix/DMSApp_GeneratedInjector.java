/*
 * Declares the one method that injects dependencies into a DMSApp instance.
 */
package com.ixlerix.ixlerix;

public interface DMSApp_GeneratedInjector {
  void injectDMSApp(DMSApp dMSApp);
}
