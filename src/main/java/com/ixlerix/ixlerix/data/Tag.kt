/*
 * Groups snitches under a tag name; assigning snitches regroups them by status through the
 * observable delegate, so per-status counts come from the map without rescanning.
 */
package com.ixlerix.ixlerix.data

import com.ixlerix.ixlerix.data.api.model.response.Snitch
import kotlin.properties.Delegates

data class Tag(val name: String) {
    var snitches: List<Snitch> by Delegates.observable(emptyList()) { _, _, snitches ->
        snitchesByStatus = snitches
                .groupBy { snitch -> snitch.status }
    }

    var snitchesByStatus: Map<String, List<Snitch>> = snitches
            .groupBy { snitch -> snitch.status }
            .withDefault { emptyList<Snitch>() }
        private set

    // Only the name takes part in equality
    private val equalityParams = listOf(name)

    fun count() = snitches.count()
    /**
     * A status with no snitches gives 0, so statuses a, a, b give 2 for a and 0 for c.
     */
    fun statusCount(status: String): Int = snitchesByStatus[status].orEmpty().count()

    override fun toString() = name

    override fun hashCode() = equalityParams.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Subclass instances never equal a plain Tag, even with the same name.
        if (javaClass == other.javaClass) return equalityParams == (other as Tag).equalityParams
        return false
    }
}
