// A small stand-in for the recyclerview-flexibledivider library's class, written from the app's callers.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a 1px line of one colour below every row but the last, for a vertical list.
 */
class HorizontalDividerItemDecoration private constructor(
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Gives the last row a 1px gap as well, unlike the library, which by default leaves the
        // last row no offset.
        outRect.set(0, 0, 0, DIVIDER_SIZE)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == lastPosition) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Follows the row while it animates.
            val top = child.bottom + params.bottomMargin + child.translationY
            canvas.drawRect(left, top, right, top + DIVIDER_SIZE, paint)
        }
    }

    class Builder(private val context: Context) {
        /**
         * Without colorResId this stub draws light grey, where the library draws the theme's list
         * divider.
         */
        @ColorInt
        private var color = Color.LTGRAY

        fun colorResId(@ColorRes colorResId: Int): Builder = apply {
            color = ContextCompat.getColor(context, colorResId)
        }

        fun build(): HorizontalDividerItemDecoration = HorizontalDividerItemDecoration(color)
    }

    companion object {
        private const val DIVIDER_SIZE = 1
    }
}
