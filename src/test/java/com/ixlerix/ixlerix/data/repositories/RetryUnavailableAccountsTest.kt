/*
 * Checks the repository's retry transformer. An AccountUnavailable error clears the stored current
 * account and resubscribes once, while other errors pass straight through. A deferred source
 * counts its subscriptions and emits the account id it sees, so each test reads both the retry
 * count and the effect on the preferences.
 */
package com.ixlerix.ixlerix.data.repositories

import com.ixlerix.ixlerix.data.api.AccountUnavailable
import com.ixlerix.ixlerix.data.api.ResourceNotFound
import com.ixlerix.ixlerix.graph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class RetryUnavailableAccountsTest {
    private val preferences get() = graph.preferences()

    /** Subscribes to a source that fails with the given errors in turn, then gives the account id it sees. */
    private fun run(vararg errors: Throwable): Pair<Int, Any?> {
        // The defer block reads this counter and increments it, so the n-th subscription fails
        // with the n-th error and any later one succeeds.
        var subscriptions = 0
        val source = Observable.defer {
            errors.getOrNull(subscriptions++)?.let { Observable.error<String>(it) }
                ?: Observable.just(preferences.currentAccountId)
        }
        val result = source.compose(graph.sessionRepository().retryUnavailableAccounts<String>())
            .map<Any?> { it }.onErrorReturn { it }.toBlocking().single()
        return subscriptions to result
    }

    @Test
    fun anUnavailableAccountIsClearedAndRetriedOnce() {
        preferences.currentAccountId = "acct-gone"
        // Trace: the first subscription fails, the id is cleared to empty, and the second
        // subscription emits it, giving 2 and an empty string.
        assertEquals(2 to "", run(AccountUnavailable()))

        preferences.currentAccountId = "acct-gone"
        // The retry happens only once, so a second unavailable error is passed on after 2
        // subscriptions.
        val (subscriptions, result) = run(AccountUnavailable(), AccountUnavailable())
        assertEquals(2, subscriptions)
        assertTrue(result is AccountUnavailable)
    }

    @Test
    fun otherErrorsPassWithoutRetryAndKeepTheAccount() {
        preferences.currentAccountId = "acct-solo"
        // ResourceNotFound takes one subscription, reaches the caller unchanged and leaves the
        // account in place.
        val (subscriptions, result) = run(ResourceNotFound("Snitch not found."))
        assertEquals(1, subscriptions)
        assertTrue(result is ResourceNotFound)
        assertEquals("acct-solo", preferences.currentAccountId)
    }
}
