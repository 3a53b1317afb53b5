package com.ixlerix.ixlerix.ui

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.model.response.Session

/**
 * A BaseActivity that returns the sign-in result to the AccountAuthenticatorResponse it was started
 * with, if any, when it finishes.
 */
abstract class AppCompatAuthenticationActivity : BaseActivity() {

    private var authenticatorResponse: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        authenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        authenticatorResponse?.onRequestContinued()
    }

    open fun setSuccessResponse(session: Session) {
        resultBundle = Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, session.email)
            putString(AccountManager.KEY_ACCOUNT_TYPE, getString(R.string.account_type))
            putString(AccountManager.KEY_AUTHTOKEN, session.token)
        }
    }

    /**
     * Without a success response the requester is told the sign-in was cancelled.
     */
    override fun finish() {
        authenticatorResponse?.let { response ->
            resultBundle?.let { response.onResult(it) }
                ?: response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            authenticatorResponse = null
        }
        super.finish()
    }
}
