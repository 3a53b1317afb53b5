/*
 * Analytics event for pausing a snitch, with an optional source parameter.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle

class PauseSnitchEvent(source: String? = null) : AnalyticsTracker.Event {
    companion object {
        private const val EVENT_PAUSE = "snitch_paused"
    }

    override val type = EVENT_PAUSE
    /**
     * A null source means no Bundle; a longer source keeps only its first 36 characters.
     */
    override val params: Bundle? = when (source) {
        null -> null
        else -> Bundle().apply { putString(AnalyticsTracker.Param.SOURCE, source.take(36)) }
    }
}
