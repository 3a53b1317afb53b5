/*
 * Builds a DMSPreferences for Dagger by taking a SharedPreferences from its provider and passing
 * it to the constructor. The static create wraps a provider, and newInstance takes a concrete
 * SharedPreferences with no provider involved.
 */
package com.ixlerix.ixlerix.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DMSPreferences_Factory implements Factory<DMSPreferences> {
  private final Provider<SharedPreferences> preferenceManagerProvider;

  public DMSPreferences_Factory(Provider<SharedPreferences> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public DMSPreferences get() {
    // The provider is asked again on every call, so each get returns a new DMSPreferences over
    // whatever instance that provider hands back.
    return newInstance(preferenceManagerProvider.get());
  }

  public static DMSPreferences_Factory create(
      Provider<SharedPreferences> preferenceManagerProvider) {
    return new DMSPreferences_Factory(preferenceManagerProvider);
  }

  public static DMSPreferences newInstance(SharedPreferences preferenceManager) {
    return new DMSPreferences(preferenceManager);
  }
}
