/*
 * Analytics event recording which snitch period page loaded and whether it was the last.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SnitchPeriodPageLoadedEvent(currentPage: String? = null, isLastPage: Boolean) : AnalyticsTracker.Event {
    companion object {
        private const val EVENT_SNITCH_PERIOD_PAGE_LOADED = "snitch_period_page_loaded"
    }

    override val type = EVENT_SNITCH_PERIOD_PAGE_LOADED
    override val params = Bundle().apply {
        // currentPage is parsed as a URL and its page query value is used; a null, unparsable or
        // page-less value gives "0", so a URL whose query is page=3 gives "3".
        val page = (currentPage
                ?.let { page -> page.toHttpUrlOrNull()?.queryParameter("page") }
                ?: "0")

        putString(AnalyticsTracker.Param.PAGE_CURRENT, page)
        putString(AnalyticsTracker.Param.PAGE_LAST, isLastPage.toString())
    }
}
