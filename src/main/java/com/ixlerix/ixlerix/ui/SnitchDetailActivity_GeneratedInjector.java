/*
 * Dagger entry point that injects the fields of a SnitchDetailActivity.
 */
package com.ixlerix.ixlerix.ui;

public interface SnitchDetailActivity_GeneratedInjector {
  void injectSnitchDetailActivity(SnitchDetailActivity snitchDetailActivity);
}
