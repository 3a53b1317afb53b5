/*
 * Keeps the list of tags shown in the UI and rebuilds it whenever snitches is assigned. The first
 * entry is always an "All Snitches" tag holding every snitch. It is followed by one Tag per
 * distinct tag name, ordered by count() descending.
 */
package com.ixlerix.ixlerix.ui.views

import com.ixlerix.ixlerix.data.Tag
import com.ixlerix.ixlerix.data.api.model.response.Snitch

import kotlin.properties.Delegates

class TagManager {
	var tags: List<Tag> = listOf(Tag(ALL_SNITCHES_TAG))

	var snitches by Delegates.observable(emptyList<Snitch>(), { _, _, newValue ->
		reloadTagsForSnitches(newValue)
	})

	internal fun reloadTagsForSnitches(newSnitches: List<Snitch>) {
		// Inside the observer, snitches already holds newSnitches.
		val allSnitchTags = listOf(Tag(ALL_SNITCHES_TAG).apply { snitches = newSnitches })

		val tags = ArrayList<String>().apply {
			snitches.forEach { addAll(it.tags) }
		}

		// For example, snitches A[x,y] and B[y] give tag x with [A] and tag y with [A,B].
		val tagResponses = tags.distinct().map { tag ->
			Tag(tag).apply {
				snitches = newSnitches.filter { it.tags.contains(this.name) }
			}
		}

		// The sort is stable, so tags with equal counts keep their first-seen order.
		this.tags = allSnitchTags + tagResponses.sortedByDescending { it.count() }
	}

	/**
	 * An unknown name gets a fresh Tag that is not added to tags.
	 */
	operator fun get(name: String) = tags.firstOrNull { it.name == name } ?: Tag(name)

	companion object {
		const val ALL_SNITCHES_TAG = "All Snitches"
	}
}
