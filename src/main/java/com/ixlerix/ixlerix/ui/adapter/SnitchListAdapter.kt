/*
 * Displays Snitch items in a RecyclerView. Each row is a SnitchListViewHolder that gets the shared
 * SnitchActionHandler when it is created and is refreshed through reloadSnitch on every bind.
 * Callers fill the list with clear and addAll. Neither call notifies the RecyclerView, so changes
 * only appear after the caller triggers a notify.
 */
package com.ixlerix.ixlerix.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.SnitchActionHandler
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.ui.views.viewholders.SnitchListViewHolder

class SnitchListAdapter(
        private val snitchActionHandler: SnitchActionHandler
) : RecyclerView.Adapter<SnitchListViewHolder>() {

    private val snitches: MutableList<Snitch> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnitchListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_snitch, parent, false)
        return SnitchListViewHolder(view, snitchActionHandler)
    }

    override fun onBindViewHolder(holder: SnitchListViewHolder, position: Int) {
        val snitch = snitches[position]
        holder.reloadSnitch(snitch)
    }

    override fun getItemCount(): Int = snitches.size

    fun clear() {
        snitches.clear()
    }

    /**
     * Appends after the existing items and keeps duplicates.
     */
    fun addAll(newSnitches: List<Snitch>) {
        snitches.addAll(newSnitches)
    }
}
