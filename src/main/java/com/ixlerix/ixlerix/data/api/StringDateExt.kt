/*
 * Parses a timestamp string into a Joda DateTime in UTC and renders it as formatted, relative or
 * device-local short text. A null receiver or an unparseable string yields null from every
 * formatter.
 */
package com.ixlerix.ixlerix.data.api

import android.content.Context
import com.ixlerix.ixlerix.R
import net.danlew.android.joda.DateUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

internal const val DEFAULT_HUMAN_TIMESTAMP_FORMAT = "E, MMM d, yyyy, HH:mm z"

fun String?.formattedTimestamp(format: String = DEFAULT_HUMAN_TIMESTAMP_FORMAT): String? = this.toDateTimeUTC()?.toString(format)

fun String?.relativeTimeSpan(context: Context): String? = this.toDateTimeUTC()?.let {
    DateUtils.getRelativeTimeSpanString(context, it).toString()
}

/**
 * Shifts from UTC to the device's default zone first, so the short time matches local clocks.
 */
fun String?.shortLocalTimestamp(context: Context): String? = this.toDateTimeUTC()
        ?.withZone(DateTimeZone.getDefault())
        ?.toString(context.getString(R.string.short_time_format))

internal fun String?.toDateTimeUTC(): DateTime? = this?.let {
    try {
        DateTime.parse(this)
                .withZone(DateTimeZone.UTC)
    } catch (e: IllegalArgumentException) {
        Timber.tag("ApiUtils")
                .d("Unable to parse DateTime: %s", this)
        null
    }
}
