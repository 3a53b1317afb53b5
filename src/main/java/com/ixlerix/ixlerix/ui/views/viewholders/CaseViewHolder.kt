package com.ixlerix.ixlerix.ui.views.viewholders

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixlerix.ixlerix.data.api.model.response.Account

/**
 * ViewHolder to display basic [Account] data.
 */
class CaseViewHolder(
        private val textView: TextView
) : RecyclerView.ViewHolder(textView) {

    /**
     * Let accounts be selected and listen for their clicks.
     */
    fun bind(account: Account, onClick: (Account) -> Unit) {
        textView.text = account.name
        // The listener is replaced on each bind, so a recycled holder reports the account it
        // currently shows.
        textView.setOnClickListener { onClick(account) }
    }

}
