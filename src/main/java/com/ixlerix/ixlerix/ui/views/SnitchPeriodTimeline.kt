/*
 * Converts one SnitchPeriod into the values a TimelineDrawable draws: a time window, indicator
 * text, icon and position, and colors. The window is the interval-sized span around the check-in
 * time, or around the period start when there was no check-in.
 */
package com.ixlerix.ixlerix.ui.views

import android.graphics.Color
import com.ixlerix.ixlerix.data.api.formattedTimestamp
import com.ixlerix.ixlerix.data.api.model.response.SnitchPeriod
import com.ixlerix.ixlerix.data.api.toDateTimeUTC
import com.ixlerix.ixlerix.extensions.endBoundary
import com.ixlerix.ixlerix.extensions.startBoundary
import com.ixlerix.ixlerix.ui.utilities.SnitchDisplayUtils
import org.joda.time.DateTime

class SnitchPeriodTimeline(period: SnitchPeriod, interval: String) : TimelineDrawable.Timeline {

    private val checkinAt = period.checkedInAt.toDateTimeUTC()
    /**
     * startsAt must convert to a time. The !! throws during construction if it does not.
     */
    private val startsAt = period.startsAt.toDateTimeUTC()!!

    private val start: DateTime = (checkinAt ?: startsAt).startBoundary(interval)
    private val end: DateTime = (checkinAt ?: startsAt).endBoundary(interval)

    override val startText: String = start.toString("MMM d, yyyy, HH:mm z")
    override val endText: String = end.toString("MMM d, yyyy, HH:mm z")

    override val indicatorText: String? = when {
        period.didReport() -> period.checkedInAt.formattedTimestamp("MMM d, HH:mm z")
        period.isMissing() -> "Missing: Expected by ${period.endsAt.formattedTimestamp("MMM d, HH:mm")}"
        else -> ""
    }

    override val indicatorPosition: Float = when {
        // The indicator sits at the check-in's fraction of the window. Example: for a window of
        // 12:00 to 13:00 with a check-in at 12:15, 15 / 60 gives 0.25.
        period.didReport() -> (checkinAt!!.millis - start.millis).toFloat() / (end.millis - start.millis)
        else -> 0.5f // Places the indicator in the middle
    }

    override val indicatorDrawableRes: Int? = when {
        // Missing or unreported periods get no icon, only colored text.
        period.didReport() -> SnitchDisplayUtils.getMicroStatusIconRes(period.state!!)
        else -> null
    }

    override val color: Int = when {
        period.isMissing() -> Color.RED
        else -> Color.GRAY
    }

    override val indicatorTextColor: Int = when {
        period.isMissing() -> Color.RED
        else -> Color.BLACK
    }

    override val textColor: Int = Color.GRAY
}
