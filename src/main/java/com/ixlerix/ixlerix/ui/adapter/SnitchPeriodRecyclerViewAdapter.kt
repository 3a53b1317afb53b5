/*
 * Feeds a header-plus-rows RecyclerView: the header is a Snitch drawn by SnitchDetailViewHolder,
 * and the rows are its SnitchPeriods. Setting either property redraws everything. Periods are
 * cleaned up when written. When read, they gain a placeholder row at the top while the snitch
 * status is paused or pending.
 */
package com.ixlerix.ixlerix.ui.adapter

import android.view.View
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.ui.views.viewholders.SnitchDetailViewHolder
import com.ixlerix.ixlerix.ui.views.viewholders.SnitchPeriodViewHolder

class SnitchPeriodRecyclerViewAdapter constructor(
        headerLayoutResId: Int,
        dataLayoutResId: Int
) : BaseHeaderRecyclerViewAdapter<Snitch, SnitchPeriod>(headerLayoutResId, dataLayoutResId) {

    var snitch: Snitch? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Stored without placeholders; read back with the expected next period prepended
    var snitchPeriods: List<SnitchPeriod> = emptyList()
        get() = withNextExpectedPeriod(field)
        set(snitchPeriods) {
            // Placeholders are dropped so one read back through the getter is never stored.
            // distinctBy runs before sorting, so the first occurrence of each id in input order
            // wins.
            field = snitchPeriods
                    .filter { it.id != SnitchPeriodViewHolder.PLACEHOLDER_ID }
                    .distinctBy { it.id }
                    .sortedByDescending(SnitchPeriod::startsAt)
            notifyDataSetChanged()
        }

    /**
     * Runs on every read, including every getItem call, so each read builds a new list. For a
     * status of paused with periods [A, B], the result is [placeholder(paused), A, B].
     */
    private fun withNextExpectedPeriod(periods: List<SnitchPeriod>): List<SnitchPeriod> {
        var result = periods
        snitch?.let { snitch ->
            if (setOf("paused", "pending").contains(snitch.status)) {
                val placeholder = SnitchPeriod(SnitchPeriodViewHolder.PLACEHOLDER_ID, snitch.status)
                result = listOf(placeholder) + periods
            }
        }
        return result
    }

    override fun getHeader(): Snitch? =
        snitch

    override fun getItem(position: Int): SnitchPeriod {
        return snitchPeriods[position]
    }

    override fun getItems(): List<SnitchPeriod> =
        snitchPeriods

    override fun onCreateHeaderViewHolder(v: View): ViewHolder<Snitch> {
        return SnitchDetailViewHolder(v)
    }

    override fun onCreateDataViewHolder(v: View): ViewHolder<SnitchPeriod> {
        // Each row gets the interval captured when it is created, or an empty string if no snitch
        // is set yet.
        return SnitchPeriodViewHolder(v, snitch?.interval ?: "")
    }

    fun addSnitchPeriods(snitchPeriods: List<SnitchPeriod>) {
        // New periods go first, so distinctBy keeps them over stored periods with the same id. The
        // placeholder that the getter adds is filtered out again by the setter.
        this.snitchPeriods = snitchPeriods + this.snitchPeriods
    }
}
