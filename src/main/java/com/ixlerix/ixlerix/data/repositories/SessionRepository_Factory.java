/*
 * Assembles a SessionRepository from four providers: the SnitchService, the ApiAccountManager, the
 * DeviceTokenRepository and the DMSPreferences. Each get call reads every provider once, in that
 * order, and passes the results to newInstance. newInstance calls the constructor with no
 * providers involved, so callers that already hold concrete objects can use it directly.
 */
package com.ixlerix.ixlerix.data.repositories;

import com.ixlerix.ixlerix.data.DMSPreferences;
import com.ixlerix.ixlerix.data.api.SnitchService;
import com.ixlerix.ixlerix.data.authentication.ApiAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepository_Factory implements Factory<SessionRepository> {
  private final Provider<SnitchService> snitchServiceProvider;

  private final Provider<ApiAccountManager> accountManagerProvider;

  private final Provider<DeviceTokenRepository> deviceTokenRepositoryProvider;

  private final Provider<DMSPreferences> preferencesProvider;

  public SessionRepository_Factory(Provider<SnitchService> snitchServiceProvider,
      Provider<ApiAccountManager> accountManagerProvider,
      Provider<DeviceTokenRepository> deviceTokenRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider) {
    this.snitchServiceProvider = snitchServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.deviceTokenRepositoryProvider = deviceTokenRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionRepository get() {
    // Whether the four arguments are fresh or shared depends on the providers. This factory adds
    // no caching, so every get yields a new SessionRepository.
    return newInstance(snitchServiceProvider.get(), accountManagerProvider.get(), deviceTokenRepositoryProvider.get(), preferencesProvider.get());
  }

  public static SessionRepository_Factory create(
      Provider<SnitchService> snitchServiceProvider,
      Provider<ApiAccountManager> accountManagerProvider,
      Provider<DeviceTokenRepository> deviceTokenRepositoryProvider,
      Provider<DMSPreferences> preferencesProvider) {
    // create only stores the providers; it resolves none of them until get is called.
    return new SessionRepository_Factory(snitchServiceProvider, accountManagerProvider, deviceTokenRepositoryProvider, preferencesProvider);
  }

  public static SessionRepository newInstance(SnitchService snitchService,
      ApiAccountManager accountManager, DeviceTokenRepository deviceTokenRepository,
      DMSPreferences preferences) {
    return new SessionRepository(snitchService, accountManager, deviceTokenRepository, preferences);
  }
}
