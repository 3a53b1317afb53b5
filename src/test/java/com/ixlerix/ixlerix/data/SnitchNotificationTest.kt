/*
 * Checks how a push alert chooses its full and short message from its type and from any message
 * the server sent. Also checks that an alert survives a round trip through a Bundle. The messages
 * come from app resources, so they are read through the Robolectric application.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle
import com.ixlerix.ixlerix.app
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnitchNotificationTest {
    /**
     * Every alert is named Job and has a fixed token, case and timestamp, so only its type and
     * message vary.
     */
    private fun alert(type: String, message: String = "") = SnitchNotification("Job", message, type, "tok", "acct", "2026-12-01T10:00:00Z")

    @Test
    fun messagesAndShorthandsFollowTheTypeUnlessTheServerSentAMessage() {
        // Unknown pins the text used for a type the alert does not recognise: the missing
        // sentence, but not the missing prefix.
        val types = listOf("missing", "errored", "closed", "first", "unknown")
        assertEquals(listOf(
            "\uD83D\uDEA8 Job is missing: it has not checked in on time.",
            "\uD83D\uDCA5 Job reported an error.",
            "\uD83C\uDF89 Job is checking in again.",
            "\uD83C\uDF89 Job checked in for the first time.",
            "\uD83C\uDF89 Job is missing: it has not checked in on time."
        ), types.map { alert(it).getMessage(app) })
        // A server message does not replace the shorthand for the known types, and only the
        // unknown type shows the server text.
        assertEquals(listOf("\uD83D\uDEA8 Missing", "\uD83D\uDCA5 Errored", "\uD83C\uDF89 Back to healthy",
            "\uD83C\uDF89 First check-in", "From the server"), types.map { alert(it, "From the server").getShorthandMessage(app) })
        // For the full message, a non-empty server message wins over the type's wording.
        assertEquals("From the server", alert("missing", "From the server").getMessage(app))
    }

    @Test
    fun aBundleRoundTripKeepsEveryFieldAndAMissingTimestampBecomesNow() {
        // Converts the alert to a Bundle and rebuilds it, and all six fields must come back
        // unchanged.
        val back = SnitchNotification(SnitchNotification("Job", "Down", "errored", "tok", "acct", "2026-12-01T10:00:00Z").toBundle())
        assertEquals(listOf("Job", "Down", "errored", "tok", "acct", "2026-12-01T10:00:00Z"),
            listOf(back.name, back.message, back.type, back.token, back.caseId, back.timestamp))

        // A Bundle holding only a token turns the other string fields into empty strings. The
        // timestamp is filled with the current time, checked here as falling within the last
        // minute.
        val bare = SnitchNotification(Bundle().apply { putString("token", "tok") })
        assertEquals(listOf("", "", "", ""), listOf(bare.name, bare.message, bare.type, bare.caseId))
        assertTrue(DateTime.parse(bare.timestamp).isAfter(DateTime.now().minusMinutes(1)))
    }
}
