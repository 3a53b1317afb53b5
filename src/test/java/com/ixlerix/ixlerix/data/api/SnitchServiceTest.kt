package com.ixlerix.ixlerix.data.api

import com.ixlerix.ixlerix.graph
import com.ixlerix.ixlerix.signIn
import com.ixlerix.ixlerix.startApi
import com.ixlerix.ixlerix.stubs.api.SnitchApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnitchServiceTest {
    private lateinit var api: SnitchApiServer

    @Before
    fun setUp() {
        api = startApi()
    }

    @After
    fun tearDown() = api.stop()

    @Test
    fun theAppsServiceSignsInAgainstTheReplacementAndListsSnitches() {
        val session = signIn("solo@example.com", "solo-pass")
        val snitches = graph.sessionRepository().snitchService
            .getSnitches(session.authorization("acct-solo")).toBlocking().single().toResponse()!!
        assertEquals(listOf("backup1", "reports2", "beat3", "oldcron4", "newjob5"), snitches.map { it.token })
    }
}
