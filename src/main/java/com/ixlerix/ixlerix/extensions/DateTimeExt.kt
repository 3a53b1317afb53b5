/*
 * Aligns DateTimes to buckets named by interval strings such as "15_minute" or "daily".
 * startBoundary floors to the bucket start, plusInterval advances one bucket, and endBoundary
 * combines the two. An unrecognised name leaves the time unchanged in all three.
 */
package com.ixlerix.ixlerix.extensions

import androidx.annotation.WorkerThread
import org.joda.time.DateTime
import org.joda.time.Duration
import kotlin.math.floor

/**
 * For example, 14:47 with "15_minute" gives 14:45, and with "4_hour" it gives 12:00 the same day.
 * The named periods floor through Joda's field rounding.
 */
@WorkerThread
fun DateTime.startBoundary(interval: String): DateTime {
    return when (interval) {
        "2_minute" -> roundFloorMinutesCopy(2)
        "20_minute" -> roundFloorMinutesCopy(20)
        "30_minute" -> roundFloorMinutesCopy(30)
        "10_minute" -> roundFloorMinutesCopy(10)
        "15_minute" -> roundFloorMinutesCopy(15)
        "5_minute" -> roundFloorMinutesCopy(5)
        "3_minute" -> roundFloorMinutesCopy(3)
        "1_minute" -> roundFloorMinutesCopy(1)
        "4_hour" -> roundFloorHoursCopy(4)
        "12_hour" -> roundFloorHoursCopy(12)
        "2_hour" -> roundFloorHoursCopy(2)
        "3_hour" -> roundFloorHoursCopy(3)
        "8_hour" -> roundFloorHoursCopy(8)
        "6_hour" -> roundFloorHoursCopy(6)
        "hourly" -> hourOfDay().roundFloorCopy()
        "weekly" -> weekOfWeekyear().roundFloorCopy()
        "daily" -> dayOfYear().roundFloorCopy()
        "monthly" -> monthOfYear().roundFloorCopy()
        else -> this
    }
}

/**
 * Gives the exclusive end of the bucket: 14:47 with "15_minute" gives 15:00.
 */
@WorkerThread
fun DateTime.endBoundary(interval: String): DateTime {
    return startBoundary(interval).plusInterval(interval)
}

@WorkerThread
fun DateTime.plusInterval(interval: String): DateTime {
    return when (interval) {
        "2_minute" -> plusMinutes(2)
        "20_minute" -> plusMinutes(20)
        "30_minute" -> plusMinutes(30)
        "10_minute" -> plusMinutes(10)
        "15_minute" -> plusMinutes(15)
        "5_minute" -> plusMinutes(5)
        "3_minute" -> plusMinutes(3)
        "1_minute" -> plusMinutes(1)
        "4_hour" -> plusHours(4)
        "12_hour" -> plusHours(12)
        "2_hour" -> plusHours(2)
        "3_hour" -> plusHours(3)
        "8_hour" -> plusHours(8)
        "6_hour" -> plusHours(6)
        "hourly" -> plusHours(1)
        "weekly" -> plusWeeks(1)
        "daily" -> plusDays(1)
        "monthly" -> plusMonths(1)
        else -> this
    }
}

/**
 * Floors to a multiple of the given minutes past the hour and drops seconds. The factor-of-60
 * check keeps buckets aligned to every hour. For example, 14:47:30 with 15 is 47.5 elapsed
 * minutes; divided by 15 that is 3.17, which floors to 3, giving 14:45:00.
 */
fun DateTime.roundFloorMinutesCopy(minutes: Int): DateTime {
    require(!(minutes < 1 || 60.rem(minutes) != 0)) { "minutes must be a factor of 60" }

    val roundFloor = hourOfDay().roundFloorCopy()

    return roundFloor.plusMinutes(floor(Duration(roundFloor, this).millis.toDouble() / 60000 / minutes).toInt() * minutes)
}

/**
 * Floors to the start of a block of hours counted from midnight. The factor-of-24 rule keeps
 * blocks from straddling days.
 */
fun DateTime.roundFloorHoursCopy(hours: Int): DateTime {
    require(!(hours < 1 || 24.rem(hours) != 0)) { "hours must be a factor of 24" }

    val roundFloor = dayOfYear().roundFloorCopy()

    // e.g. 14 / 4 * 4 => 3 * 4 => 12, 21 / 4 * 4 => 5 * 4 => 20, etc
    val floored = hourOfDay / hours * hours

    return roundFloor.plusMinutes(floored * 60)
}
