package com.ixlerix.ixlerix.data.api

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnitchServiceTest {
    @get:Rule val api = ApiReplacement()

    @Test
    fun theAppsServiceSignsInAgainstTheReplacementAndListsSnitches() {
        val session = signIn("solo@example.com", "solo-pass")
        val snitches = graph.sessionRepository().snitchService
            .getSnitches(session.authorization("acct-solo")).toBlocking().single().toResponse()!!
        assertEquals(listOf("backup1", "reports2", "beat3", "oldcron4", "newjob5"), snitches.map { it.token })
    }
}
