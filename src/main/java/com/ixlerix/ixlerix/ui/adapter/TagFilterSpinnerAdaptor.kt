/*
 * Drives a tag-filter Spinner whose items come from a TagManager instead of ArrayAdapter's own
 * storage, so count, lookup and position all read tagManager.tags. replaceSnitches hands snitches
 * to that TagManager. TagHolder fills the dropdown rows, and the selected row is tinted. The
 * closed spinner shows the chosen tag through a formatted HTML string.
 */
package com.ixlerix.ixlerix.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.Tag
import com.ixlerix.ixlerix.data.api.model.response.Snitch
import com.ixlerix.ixlerix.extensions.fromHtml
import com.ixlerix.ixlerix.extensions.getColorCompat
import com.ixlerix.ixlerix.ui.views.TagHolder
import com.ixlerix.ixlerix.ui.views.TagManager

/**
 * Adaptor for the tag filter spinner
 */
class TagFilterSpinnerAdaptor(
        context: Context,
        resource: Int,
        private val spinner: Spinner
) : ArrayAdapter<Tag>(context, resource) {


    private val tagManager: TagManager = TagManager()

    override fun getCount(): Int {
        return tagManager.tags.size
    }

    override fun getItem(position: Int): Tag? {
        return tagManager.tags[position]
    }

    override fun getPosition(item: Tag) = tagManager.tags.indexOf(item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // convertView is ignored and a new view is inflated on each call. Each row therefore
        // starts with no background, and only the currently selected position gets the tint.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_tag_filter, parent, false)
        val holder = TagHolder(view)
        holder.setTag(tagManager.tags[position])
        view.tag = holder

        if (position == spinner.selectedItemPosition) {
            view.setBackgroundColor(context.getColorCompat(R.color.primary_blue_transparent))
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // super.getView inflates the constructor's resource as a TextView and fills it through the
        // overridden getItem. Its text is then replaced with the tag inserted into
        // selected_tag_format and parsed as HTML.
        val selectedView = super.getView(position, convertView, parent) as TextView
        val placeholderTagText = context.getString(R.string.selected_tag_format, getItem(position).toString())
        selectedView.text = placeholderTagText.fromHtml()
        return selectedView
    }

    /**
     * Replaces all the snitches in the current set of Tags
     */
    fun replaceSnitches(snitches: List<Snitch>) {
        tagManager.snitches = snitches
    }
}
