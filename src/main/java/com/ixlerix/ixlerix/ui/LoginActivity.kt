/*
 * Login screen that passes entered credentials to sessionPresenter and, once sign-in succeeds,
 * opens a screen chosen from the user's accounts. newIntent packs an optional return Intent and
 * the error behind a logout into extras, and onExtractParams reads them back into fields. onResume
 * shows that error once, checks Google Play Services, and subscribes to the credentials form.
 * updateAuthResult, whose signature matches SessionPresenter.View, sends failures to onError. On
 * success it picks the return Intent first, and setSuccessResponse then starts that Intent and
 * finishes.
 */
package com.ixlerix.ixlerix.ui

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.databinding.ActivityLoginBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.hilt.android.AndroidEntryPoint
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    companion object {

        private const val EXTRA_RETURN_ACTIVITY_INTENT = "EXTRA_RETURN_ACTIVITY_INTENT"
        private const val EXTRA_SENDING_ERROR = "EXTRA_SENDING_ERROR"

        /**
         * Only ApiError and Error events add an error extra; UserAction adds none, so the opened
         * screen shows no error.
         */
        fun newIntent(
            context: Context,
            returnActivityIntent: Intent? = null,
            logoutEvent: LogoutEvent = LogoutEvent.UserAction
        ): Intent =
            Intent(context, LoginActivity::class.java).apply {
                putExtra(AccountManager.KEY_ACCOUNT_NAME, context.getString(R.string.account_type))
                putExtra(AccountManager.KEY_ACCOUNT_TYPE, context.getString(R.string.token_type))
                putExtra(EXTRA_RETURN_ACTIVITY_INTENT, returnActivityIntent)
                when (logoutEvent) {
                    is LogoutEvent.ApiError -> putExtra(EXTRA_SENDING_ERROR, logoutEvent.error)
                    is LogoutEvent.Error -> putExtra(EXTRA_SENDING_ERROR, logoutEvent.error)
                    LogoutEvent.UserAction -> {
                    }
                }
            }
    }

    private var returnActivityIntent: Intent? = null

    private var sendingError: Throwable? = null

    private lateinit var binding: ActivityLoginBinding

    /**
     * binding is set in onCreate, so calling rootView before then throws
     * UninitializedPropertyAccessException.
     */
    override fun rootView(): android.view.View = binding.root

    override fun requiresLogin(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onExtractParams(params: Bundle) {
        super.onExtractParams(params)
        returnActivityIntent = params.getParcelable(EXTRA_RETURN_ACTIVITY_INTENT)
        sendingError = params.getSerializable(EXTRA_SENDING_ERROR) as Throwable?
    }

    override fun onResume() {
        super.onResume()

        // The error is shown once and then cleared, so a later resume does not show it again.
        sendingError?.let { error -> onError(error) }
        sendingError = null

        // Only continue when Google Play Services reports a problem
        rx.Observable.fromCallable {
            // SUCCESS means Play Services is available, so takeWhile emits nothing in that case.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        }.takeWhile { result -> result != ConnectionResult.SUCCESS }.subscribe { result ->
            if (!(preferences.wasUserNotifiedToFixGooglePlayServices())) {
                GoogleApiAvailability.getInstance().showErrorNotification(this@LoginActivity, result)
                preferences.updateUserNotifiedToFixGooglePlayServices()
            }
        }

        subscribeToAuthentications()
    }

    /**
     * An error ends the form's stream, so the method subscribes again to keep later submissions
     * reaching signIn.
     */
    private fun subscribeToAuthentications() {
        binding.loginView.submitCredentials()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (login, password) -> sessionPresenter.signIn(login, password) }) {
                // Re-subscribe after error
                subscribeToAuthentications()
            }
    }

    override fun updateAuthResult(result: AuthResult) = when (result) {
        is AuthResult.Error -> onError(result.error)
        is AuthResult.Failed -> onError(result.error)
        is AuthResult.Problem -> onError(result.error)
        is AuthResult.Success -> {
            setReturnActivity(result.cases)
            setSuccessResponse(result.session)
        }
    }

    override fun showAuthenticating(isLoading: Boolean) = binding.loginView.showProgress(isLoading)

    override fun showSignOutComplete(event: LogoutEvent) {
    }


    /**
     * With exactly one account, that account becomes the current one and its snitch list is the
     * target. Otherwise the incoming Intent is kept only if its EXTRA_CASE_ID is one of the
     * account ids. With ids [a, b], an Intent for b is kept, while one for c, or no Intent at all,
     * becomes the case list. Zero accounts also ends in the case list.
     */
    private fun setReturnActivity(cases: List<Account>) { when (cases.size) {
        1 -> {
            preferences.currentAccountId = cases[0].id
            returnActivityIntent = SnitchListActivity.newIntent(this, cases[0].id, cases[0].name)
        }
        else -> {
            val preferredCase = (returnActivityIntent != null &&
                cases.map { it.id }.contains(returnActivityIntent!!.getStringExtra(SnitchListActivity.EXTRA_CASE_ID)))
            if (!preferredCase) returnActivityIntent = CaseListActivity.newIntent(this)
        }
    } }

    /**
     * Relies on updateAuthResult having run setReturnActivity first, which always leaves
     * returnActivityIntent non-null; finish then closes the login screen.
     */
    override fun setSuccessResponse(session: Session) {
        super.setSuccessResponse(session)
        Timber.d("Token Received")
        startActivity(returnActivityIntent)
        finish()
    }

}
