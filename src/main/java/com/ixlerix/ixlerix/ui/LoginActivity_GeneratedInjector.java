/*
 * Dagger entry point that injects the fields of a LoginActivity.
 */
package com.ixlerix.ixlerix.ui;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
