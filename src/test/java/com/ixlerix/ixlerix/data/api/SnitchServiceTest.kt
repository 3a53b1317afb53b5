/*
 * Checks the app's own SnitchService against the API replacement, and how an error body that is
 * not JSON is mapped. The rule starts the replacement for each test before signIn first builds the
 * service.
 */
package com.ixlerix.ixlerix.data.api

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import retrofit2.adapter.rxjava.Result

@RunWith(RobolectricTestRunner::class)
class SnitchServiceTest {
    @get:Rule val api = ApiReplacement()

    @Test
    fun theAppsServiceSignsInAgainstTheReplacementAndListsSnitches() {
        // Signs in through the repository, and the account's authorization header is derived from
        // the returned session.
        val session = signIn("solo@example.com", "solo-pass")
        val snitches = graph.sessionRepository().snitchService
            .getSnitches(session.authorization("acct-solo")).toBlocking().single().toResponse()!!
        // The list keeps the order in which the replacement returns the snitches of acct-solo.
        assertEquals(listOf("backup1", "reports2", "beat3", "oldcron4", "newjob5"), snitches.map { it.token })
    }

    @Test
    fun anErrorPageThatIsNotJsonComesBackAsAnUnknownErrorWithItsStatus() {
        // An HTML gateway page and an empty body both fail JSON parsing, and each must become
        // Unknown carrying the 502 status.
        for (page in listOf("<html><body>502 Bad Gateway</body></html>", "")) {
            val error = Result.response(Response.error<Unit>(502, page.toResponseBody())).toApiResponse().error
            assertEquals(502, (error as Unknown).code)
        }
    }
}
