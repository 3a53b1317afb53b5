/*
 * Reports a view_item event whose item category is the item's simple class name, cut to 36
 * characters, or null for a null item.
 */
package com.ixlerix.ixlerix.data

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ItemSelectedEvent(item: Any?) : AnalyticsTracker.Event {
    override val type: String = FirebaseAnalytics.Event.VIEW_ITEM

    override val params: Bundle? = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item?.javaClass?.simpleName?.take(36))
    }
}
