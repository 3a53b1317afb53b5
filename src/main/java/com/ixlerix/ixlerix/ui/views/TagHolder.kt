/*
 * Fills one tag row view from a Tag through a TagPresenter: it sets the name text, then checks
 * five status strings in a fixed order. A status with a positive count gets its icon shown and its
 * count written. Any other status gets its icon set to GONE.
 */
package com.ixlerix.ixlerix.ui.views

import android.view.View
import android.widget.TextView

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.Tag

class TagHolder(private val itemView: View) {

	fun setTag(tag: Tag) {
		val presenter = TagPresenter(tag)

		setTagName(presenter.tagName())
		addStatusIcons(presenter)
	}

	private fun setTagName(name: String) {
		val nameView = itemView.findViewById<TextView>(R.id.tagName)
		nameView.text = name
	}

	private fun addStatusIcons(presenter: TagPresenter) {
		setStatus(presenter, "healthy")
		setStatus(presenter, "failed")
		setStatus(presenter, "paused")
		setStatus(presenter, "pending")
		setStatus(presenter, "errored")
	}

	private fun setStatus(presenter: TagPresenter, status: String) {
		if (presenter.statusCount(status) > 0) {
			// The view ids come from TagPresenter's lookup tables, keyed by the same status
			// strings used above.
			itemView.findViewById<View>(presenter.statusView(status)).visibility = View.VISIBLE
			itemView.findViewById<TextView>(presenter.statusCountView(status)).text = presenter.statusCount(status).toString()
		} else {
			// The count text is not cleared here; only the icon view is hidden.
			itemView.findViewById<View>(presenter.statusView(status)).visibility = View.GONE
		}
	}

}
