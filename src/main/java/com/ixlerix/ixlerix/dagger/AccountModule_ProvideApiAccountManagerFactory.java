/*
 * Supplies the ApiAccountManager binding by handing a SnitchAccountManager to
 * AccountModule.provideApiAccountManager, taking it from its provider on each get(). The module
 * decides which object serves as the ApiAccountManager. This factory only forwards the dependency
 * and checks that the result is not null.
 */
package com.ixlerix.ixlerix.dagger;

import com.ixlerix.ixlerix.data.authentication.ApiAccountManager;
import com.ixlerix.ixlerix.data.authentication.SnitchAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideApiAccountManagerFactory
    implements Factory<ApiAccountManager> {
  private final AccountModule module;

  /**
   * This provider is resolved lazily in get(), so building the factory does not create a
   * SnitchAccountManager.
   */
  private final Provider<SnitchAccountManager> snitchAccountManagerProvider;

  public AccountModule_ProvideApiAccountManagerFactory(
      AccountModule module, Provider<SnitchAccountManager> snitchAccountManagerProvider) {
    this.module = module;
    this.snitchAccountManagerProvider = snitchAccountManagerProvider;
  }

  @Override
  public ApiAccountManager get() {
    return provideApiAccountManager(module, snitchAccountManagerProvider.get());
  }

  public static AccountModule_ProvideApiAccountManagerFactory create(
      AccountModule module, Provider<SnitchAccountManager> snitchAccountManagerProvider) {
    return new AccountModule_ProvideApiAccountManagerFactory(module, snitchAccountManagerProvider);
  }

  /**
   * Static entry point for a caller that already holds a SnitchAccountManager, so the provider is
   * bypassed.
   */
  public static ApiAccountManager provideApiAccountManager(
      AccountModule instance, SnitchAccountManager snitchAccountManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideApiAccountManager(snitchAccountManager));
  }
}
