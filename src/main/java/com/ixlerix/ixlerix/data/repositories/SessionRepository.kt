/*
 * Signs users in through the remote service, stores the resulting sessions in the account manager,
 * and builds Rx streams that look a session up by email and pair it with an account id kept in
 * preferences. Sign-in records the session and the current user email, which activeAccount and
 * account later read back. Device registration joins a stored session with a messaging token
 * before calling the service. The retry transformer clears the stored account id when the service
 * reports it unavailable, then resubscribes. Anything reading preferences.currentUserEmail depends
 * on a sign-in having stored it first.
 */
package com.ixlerix.ixlerix.data.repositories

import com.ixlerix.ixlerix.data.DMSPreferences
import com.ixlerix.ixlerix.data.api.AccountUnavailable
import com.ixlerix.ixlerix.data.api.ApiResponse
import com.ixlerix.ixlerix.data.api.Authorization
import com.ixlerix.ixlerix.data.api.SnitchService
import com.ixlerix.ixlerix.data.api.UserCredentials
import com.ixlerix.ixlerix.data.api.model.request.ActiveAccount
import com.ixlerix.ixlerix.data.api.model.request.UserDevice
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session
import com.ixlerix.ixlerix.data.api.toApiResponse
import com.ixlerix.ixlerix.data.api.toResponse
import com.ixlerix.ixlerix.data.authentication.ApiAccountManager
import com.ixlerix.ixlerix.ui.AuthResult
import com.ixlerix.ixlerix.data.api.SnitchApiError
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

@Singleton
class SessionRepository @Inject constructor(val snitchService: SnitchService,
                                            private val accountManager: ApiAccountManager,
                                            private val deviceTokenRepository: DeviceTokenRepository,
                                            private val preferences: DMSPreferences) {

    fun authenticateUser(email: String, password: String): Observable<AuthResult> {
      return snitchService.signIn(UserCredentials(email, password))
                .map(Result<Session>::toApiResponse)
                .doOnNext {  response: ApiResponse<Session> ->
                    val session = response.data
                    // Only a response carrying data updates stored state, so a failed sign-in
                    // leaves the previous session and email in place.
                    if (session != null) {
                        accountManager.addSession(session)
                        preferences.currentUserEmail = session.email
                    }
                 }
                .map {  response: ApiResponse<Session> ->
                    val error: Throwable? = response.error
                    val data: Session? = response.data
                    // Branch order matters: the failed-authentication test must precede the
                    // general SnitchApiError case, or it would be reported as Problem. Errors win
                    // over data, and a response with neither becomes an Error.
                    when {
                        error is SnitchApiError && error.isFailedAuthentication -> AuthResult.Failed(error)
                        error is SnitchApiError -> AuthResult.Problem(error)
                        (error != null) -> AuthResult.Error(error)
                        (data != null) -> AuthResult.Success(data)
                        else -> AuthResult.Error(IllegalStateException("Invalid user session."))
                    }
                 }
    }

    fun removeUser(email: String): Observable<Session> {
        // A missing session surfaces as UnauthenticatedError and is turned into an empty stream,
        // so removing an unknown user completes without emitting and without calling
        // removeAccount; other errors still propagate.
        return getUser(email)
                .onErrorResumeNext {  error ->
                    if (error is UnauthenticatedError) Observable.empty() else Observable.error(error)
                }
                .doOnNext { accountManager.removeAccount(email) }
    }

    fun getUser(email: String): Observable<Session> {
        return Observable.fromCallable {
            // fromCallable defers the lookup until subscription, so each subscriber sees the
            // session as stored at that moment.
            accountManager.getSession(email) ?: throw UnauthenticatedError()
        }.subscribeOn(Schedulers.io())
    }

    fun registerUserDevice(session: Session, messagingToken: String): Observable<String> {
        return snitchService.registerDevice(session.authorization(), UserDevice(messagingToken))
                .map {
                    // The converted response is not used; the emitted String is whatever
                    // addDeviceToken returns, and it is stored only after toResponse returns.
                    it.toResponse()
                    accountManager.addDeviceToken(session.email, messagingToken)
                }
    }

    fun getUserCases(session: Session): Observable<List<Account>> {
        return snitchService.getAccounts(session.authorization())
                .map { it.toResponse() ?: listOf<Account>() }
    }

    fun registerDeviceForUser(email: String): Observable<String> {
        // Each pair of session and token result yields an inner Observable, flattened below; an
        // Unavailable token makes the whole call complete empty.
        return getUser(email).zipWith(deviceTokenRepository.messagingToken()) { session, tokenResult ->
            when(tokenResult) {
                is DeviceTokenResult.Success -> registerUserDevice(session, tokenResult.token)
                is DeviceTokenResult.Unavailable -> Observable.empty<String>()
                is DeviceTokenResult.Error -> Observable.error(tokenResult.error)
            }
        }.flatMap({ it })
    }

    // Clears the stored account id and retries when the current account is unavailable.
    fun <T> retryUnavailableAccounts(): Observable.Transformer<T, T> {
        return Observable.Transformer { upstream ->
            upstream.retry { retryCount: Int?, error ->
                if (error is AccountUnavailable)  {
                    // Logged before clearing so the rejected id is still visible.
                    Timber.d("Clearing invalid account id: ${preferences.currentAccountId}")
                    preferences.currentAccountId = ""
                    // RxJava counts retries from 1, so the first AccountUnavailable retries once
                    // with the cleared id, and a second one fails with count 2 and reaches the
                    // subscriber.
                    retryCount!! < 2

                } else {
                    false
                }
            }
        }
    }

    fun activeAccount(): Observable<ActiveAccount> {
        // activeAccountId emits an empty string when nothing is stored, so a session with no
        // chosen account still produces an ActiveAccount.
        return getUser(preferences.currentUserEmail)
                .subscribeOn(Schedulers.io())
                .zipWith(activeAccountId()) {session: Session, accountId: String ->
                    ActiveAccount(session, accountId)
                }
    }

    fun account(accountId: String): Observable<ActiveAccount> {
        return getUser(preferences.currentUserEmail)
                .subscribeOn(Schedulers.io())
                .map { session: Session ->
                    ActiveAccount(session, accountId)
                }
    }

    fun allAccounts(authorization: Authorization): Observable<ApiResponse<List<Account>>> {
        return snitchService.getAccounts(authorization)
                .map(Result<List<Account>>::toApiResponse)
                .doOnNext { response: ApiResponse<List<Account>> ->
                    response.data?.let { preferences.casesCount = it.size }
                }
    }

    private fun activeAccountId(): Observable<String> {
        return Observable.fromCallable({
            preferences.currentAccountId ?: ""
        })
    }

    /**
     * Read by activeAccount on its next subscription; the retry transformer may later reset it to
     * empty.
     */
    fun setActiveAccount(accountId: String) {
        preferences.currentAccountId = accountId
    }
}
