/*
 * Checks how TagManager orders tags built from a list of snitches, and the per-tag snitch lists
 * and status counts it gives.
 */
package com.ixlerix.ixlerix.ui.views

import com.ixlerix.ixlerix.data.api.model.response.Snitch
import org.junit.Assert.assertEquals
import org.junit.Test

class TagManagerTest {

    private fun snitch(token: String, status: String, vararg tags: String) =
        Snitch(token, "/v1/snitches/$token", token, tags.toList(), status, null, null, null, null, "daily", "basic")

    @Test
    fun allSnitchesComesFirstThenTagsByCountWithTiesInFirstSeenOrder() {
        val manager = TagManager()
        manager.snitches = listOf(
            snitch("a", "healthy", "nightly", "db"),
            snitch("b", "failed", "reports", "db"),
            snitch("c", "failed", "db", "web"),
            snitch("d", "paused"),
            snitch("e", "healthy", "web"),
        )

        // db (3) comes before web (2); nightly and reports tie at 1 and keep first-seen order,
        // since a comes before b.
        assertEquals(listOf("All Snitches", "db", "web", "nightly", "reports"), manager.tags.map { it.name })
        assertEquals(listOf(5, 3, 2, 1, 1), manager.tags.map { it.count() })
        assertEquals(listOf("a", "b", "c"), manager["db"].snitches.map { it.token })
        assertEquals(2, manager["db"].statusCount("failed"))
        // The all-snitches entry covers every snitch, so its paused count is d's 1.
        assertEquals(1, manager[TagManager.ALL_SNITCHES_TAG].statusCount("paused"))
        assertEquals(0, manager["db"].statusCount("pending"))
    }
}
