/*
 * Supplies account plumbing to the Dagger graph: the system AccountManager, ApiAccountManager
 * bound to the SnitchAccountManager implementation, and the account and token type strings from
 * resources under the names accountType and tokenType.
 */
package com.ixlerix.ixlerix.dagger

import android.accounts.AccountManager
import android.content.Context
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.authentication.ApiAccountManager
import com.ixlerix.ixlerix.data.authentication.SnitchAccountManager
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named

@Module
class AccountModule {

    @Provides
    @Reusable
    fun provideAccountManager(context: Context): AccountManager =
        AccountManager.get(context)

    /**
     * Any request for ApiAccountManager receives the SnitchAccountManager instance the graph
     * builds.
     */
    @Provides
    fun provideApiAccountManager(snitchAccountManager: SnitchAccountManager): ApiAccountManager =
        snitchAccountManager

    @Provides
    @Named("accountType")
    fun provideAccountType(context: Context): String =
        context.getString(R.string.account_type)

    @Provides
    @Named("tokenType")
    fun provideTokenType(context: Context): String =
        context.getString(R.string.token_type)
}
