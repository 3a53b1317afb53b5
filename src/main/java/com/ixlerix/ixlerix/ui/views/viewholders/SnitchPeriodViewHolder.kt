/*
 * Renders one snitch period row in a list, switching between a waiting layout and a timeline
 * layout. bindData treats a period whose id equals the placeholder marker as a waiting row, which
 * shows a pending or paused message. Every other period gets a timeline drawable built from the
 * period and the holder's interval string. It may also show the check-in message, and it gets an
 * accessibility description built from its state and timestamps.
 */
package com.ixlerix.ixlerix.ui.views.viewholders

import android.view.View

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.formattedTimestamp
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.databinding.ListItemPeriodBinding
import com.ixlerix.ixlerix.extensions.getColorCompat
import com.ixlerix.ixlerix.extensions.presence
import com.ixlerix.ixlerix.extensions.setVisible
import com.ixlerix.ixlerix.extensions.show
import com.ixlerix.ixlerix.ui.adapter.BaseHeaderRecyclerViewAdapter
import com.ixlerix.ixlerix.ui.views.SnitchPeriodTimeline
import com.ixlerix.ixlerix.ui.views.TimelineDrawable

class SnitchPeriodViewHolder(itemView: View, private val interval: String) : BaseHeaderRecyclerViewAdapter.ViewHolder<SnitchPeriod>(itemView) {
    companion object {
        /**
         * A period whose id equals this value is shown as a waiting row instead of a real period.
         */
        const val PLACEHOLDER_ID = "placeholder"
    }

    private val binding: ListItemPeriodBinding = ListItemPeriodBinding.bind(itemView)

    override fun bindData(snitchPeriod: SnitchPeriod) {
        val isWaiting = PLACEHOLDER_ID == snitchPeriod.id

        // Both views are toggled on every bind, so a recycled holder never keeps the other layout
        // visible.
        binding.periodView.show(!isWaiting)
        binding.waitingView.show(isWaiting)

        when {
            isWaiting -> setWaitingContent(snitchPeriod)
            else -> setTimelineContent(snitchPeriod)
        }
    }

    private fun setWaitingContent(snitchPeriod: SnitchPeriod) {
        val expectedBy = binding.expectedBy
        val expectation = binding.checkInExpectationLabel

        // Only "pending" and "paused" are handled here; for any other state neither label is
        // changed by this bind.
        when (snitchPeriod.state) {
            "pending" -> {
                expectation.setVisible(false)
                expectedBy.setText(R.string.pending_message)
                expectedBy.setTextColor(context.getColorCompat(R.color.secondary_text_dark))
            }

            "paused" -> {
                expectation.setVisible(true)
                expectation.setText(R.string.alerts_silenced)
                expectedBy.setText(R.string.pause_warning)
                expectedBy.setTextColor(context.getColorCompat(R.color.textPrimaryColor))
            }
        }
    }

    private fun setTimelineContent(snitchPeriod: SnitchPeriod) {
        val checkInSuccessful = snitchPeriod.didReport()
        val comment = snitchPeriod.message.presence()
        // The message is shown only when the check-in was reported and presence() returned a
        // non-null value for it.
        val showComment = checkInSuccessful && comment != null

        val message = binding.message
        val timeline = binding.periodTimeline

        message.show(showComment)

        if (showComment) {
            message.text = comment
        }

        // The drawable is rebuilt on each bind from the period and the interval passed to this
        // holder's constructor.
        timeline.setImageDrawable(TimelineDrawable(context, SnitchPeriodTimeline(snitchPeriod, interval)))

        val accessibilityDescription: String

        if (snitchPeriod.didReport()) {
            // Upon successful check in
            val timestamp = snitchPeriod.checkedInAt.formattedTimestamp("MMMM d, yyyy, HH:mm z")
            // A reported state outside the three listed maps to an empty type, so the description
            // is still built with the timestamp alone.
            val type = when (snitchPeriod.state) {
                "healthy" -> context.getString(R.string.healthy)
                "errored" -> context.getString(R.string.errored)
                "conflicted" -> context.getString(R.string.conflicted)
                else -> ""
            }
            accessibilityDescription = context.getString(R.string.period_reporting_description, type, timestamp)
        } else {
            // Upon a missed or still pending check in
            val end = snitchPeriod.endsAt.formattedTimestamp("MMMM d, yyyy, HH:mm z")

            // For an unreported period, isMissing chooses between describing the full start-to-end
            // span and only the expected end time.
            if (snitchPeriod.isMissing()) {
                val start = snitchPeriod.startsAt.formattedTimestamp("MMMM d, yyyy, HH:mm z")
                accessibilityDescription = context.getString(R.string.period_missing_description, start, end)
            } else {
                accessibilityDescription = context.getString(R.string.period_pending_description, end)
            }
        }

        // The timeline is an image, so this description is what screen readers announce for the
        // row's period.
        timeline.contentDescription = accessibilityDescription
    }
}
