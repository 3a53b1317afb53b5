/*
 * Shows Account items as case rows in a RecyclerView, handing each TextView row and the selection
 * callback to CaseViewHolder on bind. The adapter keeps its own list, and updateCases replaces
 * that list as a whole and redraws every row.
 */
package com.ixlerix.ixlerix.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.ui.views.viewholders.CaseViewHolder

class CasesListAdapter(
        private val onCaseSelected: (Account) -> Unit
) : RecyclerView.Adapter<CaseViewHolder>() {

    private val cases: MutableList<Account> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseViewHolder {
        // The cast needs the layout's root view to be a TextView, or it throws ClassCastException.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_case, parent, false) as TextView
        return CaseViewHolder(v)
    }

    override fun getItemCount(): Int = cases.size

    override fun onBindViewHolder(holder: CaseViewHolder, position: Int) {
        holder.bind(cases[position], onCaseSelected)
    }

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list do not
     * show until the next call.
     */
    fun updateCases(cases: List<Account>) {
        this.cases.clear()
        this.cases.addAll(cases)
        notifyDataSetChanged()
    }
}
