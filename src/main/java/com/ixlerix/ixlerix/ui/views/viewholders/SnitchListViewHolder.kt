/*
 * Binds a Snitch to a summary row and forwards row taps and pause-button taps to the
 * SnitchActionHandler. The click listeners are attached once in init and read the snitch field
 * when they fire. So reloadSnitch must run before any click, and each rebind changes which snitch
 * they report.
 */
package com.ixlerix.ixlerix.ui.views.viewholders

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.SnitchActionHandler
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.databinding.ListItemSnitchBinding
import com.ixlerix.ixlerix.ui.utilities.SnitchDisplayUtils

/**
 * ViewHolder to display and edit properties of a [Snitch]
 */
class SnitchListViewHolder(
        itemView: View,
        private val snitchActionHandler: SnitchActionHandler
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by reloadSnitch; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snitch: Snitch

    private val context by lazy { itemView.context }
    private val binding: ListItemSnitchBinding = ListItemSnitchBinding.bind(itemView)

    init {
        binding.pauseButton.setOnClickListener {
            snitchActionHandler.onPauseRequested(snitch)
        }

        itemView.setOnClickListener {
            snitchActionHandler.onDetailsRequested(snitch)
        }
    }

    private fun onNotificationLongClick(holder: SnitchListViewHolder, v: View): Boolean {
        holder.snitchActionHandler.onNotificationRequested(holder.snitch)
        return true
    }

    fun reloadSnitch(snitch: Snitch) {
        this.snitch = snitch

        setName(snitch.name)
        setInterval(snitch.interval)
        setStatus(snitch)

        // The view's tag holds the token and is overwritten on each reload.
        itemView.tag = snitch.token
    }

    private fun setName(name: String?) {
        binding.snitchName.text = name
    }

    private fun setInterval(snitchInterval: String?) {
        // A null interval is passed to the resource lookup as an empty string.
        binding.snitchFrequency.text = context.getString(
                R.string.snitch_interval_format,
                context.getString(SnitchDisplayUtils.getSnitchIntervalFormatRes(snitchInterval ?: ""))
        )
    }

    private fun setStatus(snitch: Snitch) {
        binding.snitchLastCheckin.apply {
            text = SnitchDisplayUtils.statusMessage(context, snitch)
            setTextColor(
                    ContextCompat.getColor(context, SnitchDisplayUtils.getStatusTextColorRes(snitch.status))
            )
        }

        binding.snitchStateIcon.apply {
            setImageResource(SnitchDisplayUtils.getStatusIconRes(snitch.status))
            contentDescription = snitch.status
        }

        binding.pauseButton.apply {
            // A snitch that can't be paused hides the button with GONE, so the button takes no
            // space in the row. Its description names the snitch for accessibility.
            visibility = if (snitch.isPausable) View.VISIBLE else View.GONE
            contentDescription = context.getString(
                    R.string.pause_snitch_description,
                    snitch.name
            )
        }
    }
}
