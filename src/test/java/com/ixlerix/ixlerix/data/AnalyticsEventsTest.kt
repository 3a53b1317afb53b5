/*
 * Checks the type name and the parameter bundle that each analytics event builds, including which
 * constructor arguments become parameters. Events built without their optional argument have null
 * params. The page event takes its page number from the query of a URL.
 */
package com.ixlerix.ixlerix.data

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixlerix.ixlerix.data.api.model.response.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    @Test
    fun eachEventCarriesItsNameAndOnlyTheParamsItsCaseHas() {
        // Forty characters, used to show that a failure cause is cut down before it is stored.
        val long = "x".repeat(40)
        assertEquals("login", SignInEvent(true, "ignored").type)
        // A successful sign-in drops the cause it is given, so it has no params at all.
        assertNull(SignInEvent(true, "ignored").params)
        assertEquals("login_failed", SignInEvent(false, long).type)
        // Trace: 40 x's go in and the first 36 are stored under cause.
        assertEquals("x".repeat(36), SignInEvent(false, long).params!!.getString("cause"))
        assertNull(SignInEvent(false).params)
        assertEquals("logout", SignOutEvent("user").type)
        assertEquals("user", SignOutEvent("user").params!!.getString("cause"))
        assertNull(SignOutEvent().params)
        assertEquals("snitch_paused", PauseSnitchEvent("SnitchPresenter").type)
        assertEquals("SnitchPresenter", PauseSnitchEvent("SnitchPresenter").params!!.getString("source"))
        assertNull(PauseSnitchEvent().params)
        assertEquals("view_item", ItemSelectedEvent(Account()).type)
        // The category is the simple class name of the selected item.
        assertEquals("Account", ItemSelectedEvent(Account()).params!!.getString(FirebaseAnalytics.Param.ITEM_CATEGORY))
        assertEquals("snitch_notification_opened", NotificationOpenedEvent().type)
        assertEquals("snitch_notification_received", NotificationReceivedEvent().type)
    }

    @Test
    fun aPeriodPageEventReportsThePageNumberOfItsUrl() {
        // The page number comes from the page query parameter, 2 here, and the boolean argument is
        // stored as the string true under page_last.
        val page = SnitchPeriodPageLoadedEvent("http://127.0.0.1/v1/snitches/t/periods?page=2", true).params
        assertEquals("snitch_period_page_loaded", SnitchPeriodPageLoadedEvent(null, false).type)
        assertEquals("2", page.getString("page_current"))
        assertEquals("true", page.getString("page_last"))
        // Text that is not a URL does not throw, and the current page falls back to 0.
        assertEquals("0", SnitchPeriodPageLoadedEvent("not a url", false).params.getString("page_current"))
    }
}
