/*
 * Supplies an AccountManager by handing a Context to AccountModule.provideAccountManager, and
 * fetches that Context from contextProvider on each get(). Nothing is cached here, so every get()
 * calls the module again. A null result is rejected with a NullPointerException by
 * checkNotNullFromProvides.
 */
package com.ixlerix.ixlerix.dagger;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountModule module;

  private final Provider<Context> contextProvider;

  public AccountModule_ProvideAccountManagerFactory(
      AccountModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // The Context is pulled at call time, not when the factory is constructed.
    return provideAccountManager(module, contextProvider.get());
  }

  public static AccountModule_ProvideAccountManagerFactory create(
      AccountModule module, Provider<Context> contextProvider) {
    return new AccountModule_ProvideAccountManagerFactory(module, contextProvider);
  }

  public static AccountManager provideAccountManager(AccountModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
  }
}
