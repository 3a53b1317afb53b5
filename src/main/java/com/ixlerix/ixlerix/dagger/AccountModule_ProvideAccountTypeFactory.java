/*
 * Supplies the account type String by passing a Context to AccountModule.provideAccountType each
 * time get() is called. The static provideAccountType runs the same null-checked module call
 * without needing a factory instance. A null return fails fast with NullPointerException.
 */
package com.ixlerix.ixlerix.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountTypeFactory implements Factory<String> {
  private final AccountModule module;

  private final Provider<Context> contextProvider;

  public AccountModule_ProvideAccountTypeFactory(
      AccountModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // No result is stored, so each call repeats the module call.
    return provideAccountType(module, contextProvider.get());
  }

  public static AccountModule_ProvideAccountTypeFactory create(
      AccountModule module, Provider<Context> contextProvider) {
    return new AccountModule_ProvideAccountTypeFactory(module, contextProvider);
  }

  public static String provideAccountType(AccountModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountType(context));
  }
}
