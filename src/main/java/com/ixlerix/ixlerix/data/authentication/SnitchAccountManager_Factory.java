/*
 * Builds SnitchAccountManager instances for Dagger from three providers: the platform
 * AccountManager, and two strings for the account type and the token type. Each get call resolves
 * all three providers and forwards the results to newInstance, which calls the constructor
 * directly.
 */
package com.ixlerix.ixlerix.data.authentication;

import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnitchAccountManager_Factory implements Factory<SnitchAccountManager> {
  private final Provider<AccountManager> systemAccountManagerProvider;

  // The two string providers have the same type, so only their position tells them apart. Every
  // method here takes the account type before the token type.
  private final Provider<String> accountTypeProvider;

  private final Provider<String> tokenTypeProvider;

  public SnitchAccountManager_Factory(Provider<AccountManager> systemAccountManagerProvider,
      Provider<String> accountTypeProvider, Provider<String> tokenTypeProvider) {
    this.systemAccountManagerProvider = systemAccountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.tokenTypeProvider = tokenTypeProvider;
  }

  @Override
  public SnitchAccountManager get() {
    // Providers are read in constructor order, with the account manager first, and each one is
    // read once per call.
    return newInstance(systemAccountManagerProvider.get(), accountTypeProvider.get(), tokenTypeProvider.get());
  }

  public static SnitchAccountManager_Factory create(
      Provider<AccountManager> systemAccountManagerProvider,
      Provider<String> accountTypeProvider, Provider<String> tokenTypeProvider) {
    return new SnitchAccountManager_Factory(systemAccountManagerProvider, accountTypeProvider, tokenTypeProvider);
  }

  public static SnitchAccountManager newInstance(AccountManager systemAccountManager,
      String accountType, String tokenType) {
    return new SnitchAccountManager(systemAccountManager, accountType, tokenType);
  }
}
