/*
 * Turns a Tag into what TagHolder displays: the name, a count per status string, and the view ids
 * of that status's icon and count text. The ids come from two lookup tables shared by all
 * instances and filled once in the companion init blocks.
 */
package com.ixlerix.ixlerix.ui.views

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.Tag

class TagPresenter(private val tag: Tag) {

	fun tagName(): String = tag.name

	fun statusCount(status: String) = tag.statusCount(status)

	/**
	 * Returns -1 for any status not in the table, such as a misspelled key.
	 */
	fun statusView(status: String) = statusIconMap[status] ?: -1

	fun statusCountView(status: String) = statusCountViewMap[status] ?: -1

	companion object {
		/**
		 * Keyed by the same five status strings that TagHolder passes in.
		 */
		private val statusIconMap = HashMap<String, Int>(4)
		private val statusCountViewMap = HashMap<String, Int>(4)

		init {
			statusIconMap.put("pending", R.id.status_pending)
			statusIconMap.put("healthy", R.id.status_healthy)
			statusIconMap.put("failed", R.id.status_failed)
			statusIconMap.put("paused", R.id.status_paused)
			statusIconMap.put("errored", R.id.status_errored)
		}

		init {
			statusCountViewMap.put("pending", R.id.status_count_pending)
			statusCountViewMap.put("healthy", R.id.status_count_healthy)
			statusCountViewMap.put("failed", R.id.status_count_failed)
			statusCountViewMap.put("paused", R.id.status_count_paused)
			statusCountViewMap.put("errored", R.id.status_count_errored)
		}
	}

}
