/*
 * Supplies the token type String from AccountModule.provideTokenType, fetching the Context afresh
 * on every get() and never caching the answer.
 */
package com.ixlerix.ixlerix.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideTokenTypeFactory implements Factory<String> {
  private final AccountModule module;

  private final Provider<Context> contextProvider;

  public AccountModule_ProvideTokenTypeFactory(
      AccountModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideTokenType(module, contextProvider.get());
  }

  public static AccountModule_ProvideTokenTypeFactory create(
      AccountModule module, Provider<Context> contextProvider) {
    return new AccountModule_ProvideTokenTypeFactory(module, contextProvider);
  }

  /**
   * Used by get() and by direct callers. checkNotNullFromProvides throws NullPointerException if
   * the module returns null, so this String binding is never null.
   */
  public static String provideTokenType(AccountModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenType(context));
  }
}
