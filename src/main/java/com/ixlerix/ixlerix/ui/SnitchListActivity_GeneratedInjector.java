/*
 * Dagger entry point that injects the fields of a SnitchListActivity.
 */
package com.ixlerix.ixlerix.ui;

public interface SnitchListActivity_GeneratedInjector {
  void injectSnitchListActivity(SnitchListActivity snitchListActivity);
}
