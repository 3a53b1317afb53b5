/*
 * Binds one Snitch to a detail row: status icon, last check-in message and colour, interval, alert
 * type, tags and notes. bindData calls one setter per field, and each setter writes to a view
 * taken from the generated binding. SnitchDisplayUtils maps the raw strings to text, colour, icon
 * and string resources.
 */
package com.ixlerix.ixlerix.ui.views.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.databinding.ListItemSnitchDetailBinding
import com.ixlerix.ixlerix.databinding.TagCellBinding
import com.ixlerix.ixlerix.extensions.getColorCompat
import com.ixlerix.ixlerix.extensions.getDrawableCompat
import com.ixlerix.ixlerix.ui.adapter.BaseHeaderRecyclerViewAdapter
import com.ixlerix.ixlerix.ui.utilities.SnitchDisplayUtils

import org.apmem.tools.layouts.FlowLayout

class SnitchDetailViewHolder(
        itemView: View,
) : BaseHeaderRecyclerViewAdapter.ViewHolder<Snitch>(itemView) {
    private val binding: ListItemSnitchDetailBinding = ListItemSnitchDetailBinding.bind(itemView)

    private val frequency: TextView = binding.snitchFrequency
    private val stateIcon: ImageView = binding.snitchStateIcon
    private val alertType: TextView = binding.snitchAlertType
    private val lastCheckIn: TextView = binding.snitchLastCheckin
    private val notes: TextView = binding.notes

    override fun bindData(snitch: Snitch) {
        setStatus(snitch.status)
        setLastCheckIn(snitch)
        setInterval(snitch.interval)
        setAlertType(snitch.alertType)
        setTags(snitch.tags)
        setNotesTextView(snitch.notes)
    }

    private fun setLastCheckIn(snitch: Snitch) {
        lastCheckIn.apply {
            // The message is built from the whole snitch, while the colour depends only on its
            // status.
            lastCheckIn.text = SnitchDisplayUtils.statusMessage(context, snitch)
            setTextColor(
                    context.getColorCompat(SnitchDisplayUtils.getStatusTextColorRes(snitch.status))
            )
        }
    }

    private fun setStatus(status: String) {
        stateIcon.apply {
            setImageDrawable(
                    context.getDrawableCompat(SnitchDisplayUtils.getStatusIconRes(status))
            )
            // The raw status string also serves as the icon's accessibility description.
            contentDescription = status
        }
    }

    private fun setInterval(snitchInterval: String?) {
        // A null or empty interval leaves the view untouched, so it keeps whatever text it already
        // has. Otherwise the interval's string resource is inserted into snitch_interval_format.
        if (!snitchInterval.isNullOrEmpty()) {
            frequency.text =
                    context.getString(R.string.snitch_interval_format,
                                      context.getString(
                                              SnitchDisplayUtils.getSnitchIntervalFormatRes(
                                                      snitchInterval
                                              ))
                    )
        }
    }

    private fun setAlertType(alertTypeRaw: String?) {
        // This follows the same rule as setInterval: a null or empty value leaves the previous
        // text in place.
        if (!alertTypeRaw.isNullOrEmpty()) {
            alertType.setText(SnitchDisplayUtils.getSnitchAlertTypeFormatRes(alertTypeRaw))
        }
    }

    private fun setNotesTextView(value: String?) {
        // Null and empty notes both show the no-notes message instead of a blank field.
        notes.text = if (value.isNullOrEmpty()) {
            context.getString(R.string.no_notes_message)
        } else {
            value
        }
    }

    private fun setTags(tags: List<String>) {
        val tagHolder: FlowLayout = binding.tags.tagHolder
        val emptyTags: TextView = binding.tags.emptyTags

        // Ensure any existing tags are removed
        tagHolder.removeAllViews()

        // Clearing comes first because the holder is rebound to other snitches, and without it
        // tags would pile up across binds. The empty label shows only when the list has no tags.
        if (tags.isEmpty()) {
            emptyTags.isVisible = true
        } else {
            // Each tag inflates its own tag_cell with no parent, and the cells are appended in
            // list order, so a duplicate tag appears twice.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Add tag views for each tag
            tags.map { tag ->
                inflater
                        .inflate(
                                R.layout.tag_cell,
                                null
                        ).also { TagCellBinding.bind(it).tagName.text = tag }
            }.forEach { tagHolder.addView(it) }

            emptyTags.isVisible = false
        }
    }
}
