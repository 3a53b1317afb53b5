/*
 * Starts a paging load when the user scrolls near the end of a RecyclerView list. Each scroll
 * callback measures how close the first visible row is to the last item and calls the subclass's
 * onLoadMore, unless the shared DataLoadingSubject says a load is already running.
 */
package com.ixlerix.ixlerix.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class OnInfiniteScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val dataLoading: DataLoadingSubject
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // Example: with 40 items, 10 attached children and the first visible at position 25, 40 -
        // 10 = 30 <= 25 + 5, so a load is requested.
        val shouldLoad = (totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD)

        // onScrolled fires for every scroll step, so repeat requests are held back only while
        // isLoading is true.
        if (!dataLoading.isLoading && shouldLoad) {
            onLoadMore()
        }
    }

    abstract fun onLoadMore()

    companion object {
        private const val VISIBLE_THRESHOLD = 5 // The minimum amount of remaining items to prefetch data for
    }
}
