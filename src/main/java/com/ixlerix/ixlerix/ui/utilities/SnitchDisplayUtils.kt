/*
 * Turns a Snitch's status, interval and alert-type strings into Android resource ids for icons,
 * text colors and strings, and builds a short status message. The tables are filled once in the
 * init block and only read afterwards. Every lookup except the alert-type lookup returns 0 for an
 * unknown key. Since 0 is not a valid Android resource id, callers need to check for it before
 * using the result.
 */
package com.ixlerix.ixlerix.ui.utilities

import android.content.Context
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.relativeTimeSpan
import com.ixlerix.ixlerix.data.api.model.response.Snitch

object SnitchDisplayUtils {

    /**
     * The three icon sizes use the same status keys, and "failed" and "missing" share the missing
     * artwork at every size.
     */
    private val statusIconMap = HashMap<String, Int>(7)
    private val statusIconMiniMap = HashMap<String, Int>(7)
    private val statusIconMicroMap = HashMap<String, Int>(7)
    private val colorMap = HashMap<String, Int>(7)
    private val intervalMap = HashMap<String, Int>(6)
    private val alertTypeMap = HashMap<String, Int>(2)

    init {
        statusIconMap.put("pending", R.drawable.status_pending)
        statusIconMap.put("healthy", R.drawable.status_healthy)
        statusIconMap.put("failed", R.drawable.status_missing)
        statusIconMap.put("missing", R.drawable.status_missing)
        statusIconMap.put("paused", R.drawable.status_paused)
        statusIconMap.put("errored", R.drawable.status_errored)
        statusIconMap.put("conflicted", R.drawable.status_conflicted)

        statusIconMiniMap.put("pending", R.drawable.status_pending_mini)
        statusIconMiniMap.put("healthy", R.drawable.status_healthy_mini)
        statusIconMiniMap.put("failed", R.drawable.status_missing_mini)
        statusIconMiniMap.put("missing", R.drawable.status_missing_mini)
        statusIconMiniMap.put("paused", R.drawable.status_paused_mini)
        statusIconMiniMap.put("errored", R.drawable.status_errored_mini)
        statusIconMiniMap.put("conflicted", R.drawable.status_conflicted_mini)

        statusIconMicroMap.put("pending", R.drawable.status_pending_micro)
        statusIconMicroMap.put("healthy", R.drawable.status_healthy_micro)
        statusIconMicroMap.put("failed", R.drawable.status_missing_micro)
        statusIconMicroMap.put("missing", R.drawable.status_missing_micro)
        statusIconMicroMap.put("paused", R.drawable.status_paused_micro)
        statusIconMicroMap.put("errored", R.drawable.status_errored_micro)
        statusIconMicroMap.put("conflicted", R.drawable.status_conflicted_micro)

        // "failed", "missing" and "paused" all use the same blue text color.
        colorMap.put("pending", R.color.pending_text)
        colorMap.put("healthy", R.color.green_text)
        colorMap.put("failed", R.color.blue_text)
        colorMap.put("missing", R.color.blue_text)
        colorMap.put("paused", R.color.blue_text)
        colorMap.put("errored", R.color.red_text)
        colorMap.put("conflicted", R.color.orange_text)

        // Only these eighteen interval keys resolve to a string. Any other value makes
        // getSnitchIntervalFormatRes return 0.
        intervalMap.put("1_minute", R.string.snitch_interval_1min)
        intervalMap.put("2_minute", R.string.snitch_interval_2min)
        intervalMap.put("3_minute", R.string.snitch_interval_3min)
        intervalMap.put("5_minute", R.string.snitch_interval_5min)
        intervalMap.put("10_minute", R.string.snitch_interval_10min)
        intervalMap.put("15_minute", R.string.snitch_interval_15min)
        intervalMap.put("20_minute", R.string.snitch_interval_20min)
        intervalMap.put("30_minute", R.string.snitch_interval_30min)
        intervalMap.put("hourly", R.string.snitch_interval_hourly)
        intervalMap.put("2_hour", R.string.snitch_interval_2hour)
        intervalMap.put("3_hour", R.string.snitch_interval_3hour)
        intervalMap.put("4_hour", R.string.snitch_interval_4hour)
        intervalMap.put("6_hour", R.string.snitch_interval_6hour)
        intervalMap.put("8_hour", R.string.snitch_interval_8hour)
        intervalMap.put("12_hour", R.string.snitch_interval_12hour)
        intervalMap.put("daily", R.string.snitch_interval_daily)
        intervalMap.put("weekly", R.string.snitch_interval_weekly)
        intervalMap.put("monthly", R.string.snitch_interval_monthly)

        // Only four alert types are named. Any other type still gets visible text through
        // snitchAlertType_default instead of 0.
        alertTypeMap.put("basic", R.string.snitchAlertType_basic)
        alertTypeMap.put("smart", R.string.snitchAlertType_smart)
        alertTypeMap.put("heartbeat", R.string.snitchAlertType_heartbeat)
        alertTypeMap.put("task", R.string.snitchAlertType_task)
    }

    /**
     * Lookups are exact and case-sensitive: "Healthy" or " healthy" returns 0 rather than the
     * healthy icon.
     */
    fun getStatusIconRes(status: String): Int {
        return statusIconMap[status] ?: 0
    }

    fun getMiniStatusIconRes(status: String): Int {
        return statusIconMiniMap[status] ?: 0
    }

    fun getMicroStatusIconRes(status: String): Int {
        return statusIconMicroMap[status] ?: 0
    }

    fun getStatusTextColorRes(status: String): Int {
        return colorMap[status] ?: 0
    }

    fun getSnitchIntervalFormatRes(interval: String): Int {
        return intervalMap[interval] ?: 0
    }

    fun getSnitchAlertTypeFormatRes(alertType: String): Int {
        return alertTypeMap[alertType] ?: R.string.snitchAlertType_default
    }

    /**
     * The checks run in order. A pending snitch shows the waiting text even if it has a check-in
     * time. Otherwise a known check-in is shown as a relative time span, and with no check-in a
     * fixed unknown message is used.
     */
    fun statusMessage(context: Context, snitch: Snitch): String {
        return if ("pending" == snitch.status) {
            context.getString(R.string.waiting)
        } else if (snitch.checkedInAt != null) {
            // The !! throws if relativeTimeSpan returns null for this non-null timestamp.
            snitch.checkedInAt.relativeTimeSpan(context)!!
        } else {
            context.getString(R.string.check_in_unknown)
        }
    }
}
