/*
 * Draws a horizontal timeline into its bounds. It puts start and end labels above the line, short
 * ticks at each end, a centre line, an optional bitmap indicator along the line and optional text
 * beneath it. Every value comes from the supplied Timeline and is read afresh on each draw. All
 * sizes are derived from the bounds height and the screen density. One Paint is shared by every
 * step, so each step sets the colour and alignment it needs before it draws. Alpha and colour
 * filters are ignored.
 */
package com.ixlerix.ixlerix.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue

import com.ixlerix.ixlerix.extensions.getDrawableCompat

/**
 * Custom timeline drawable that displays the indicator at a point on the line and text at either
 * end. There is an option for text to appear below the line near the indicator.
 */
class TimelineDrawable(val context: Context, private val timeline: Timeline) : Drawable() {
    private val mPaint = Paint()

    /**
     * Supplies what draw reads. indicatorPosition is a fraction of the line: 0 puts the indicator
     * at startX and 1 at endX. indicatorDrawableRes and indicatorText may be null to leave out
     * either part.
     */
    interface Timeline {
        val textColor: Int
        val color: Int

        val startText: String?
        val endText: String?

        val indicatorPosition: Float
        val indicatorDrawableRes: Int?

        val indicatorText: String?
        val indicatorTextColor: Int
    }

    override fun draw(canvas: Canvas) {
        val oneDpi = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.resources.displayMetrics
        )
        // Example: bounds 103px high at 1px per dp give heightLessPadding 100, segmentHeight 20
        // and radius 10, so the line runs from x 13 to the width minus 13.
        val heightLessPadding = bounds.height() - (oneDpi * 3)
        val segmentHeight = heightLessPadding / 5

        val radius = segmentHeight / 2
        val startX = oneDpi * 3 + radius
        val endX = bounds.width() - (oneDpi * 3) - radius
        val timelineWidth = endX - startX

        mPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics
        )
        mPaint.strokeWidth = oneDpi
        mPaint.color = timeline.textColor
        mPaint.textAlign = Align.LEFT

        // Draw text for start and end
        canvas.drawText(timeline.startText ?: "", startX, bounds.height() / 4 + oneDpi * 3, mPaint)
        mPaint.textAlign = Align.RIGHT
        canvas.drawText(timeline.endText ?: "", endX, bounds.height() / 4 + oneDpi * 3, mPaint)

        mPaint.color = timeline.color

        // The end ticks span the middle third of the padded height, from about y 36.3 to 66.7 in
        // the example above.
        canvas.drawLine(
                startX,
                oneDpi * 3 + heightLessPadding / 3,
                startX,
                heightLessPadding - heightLessPadding / 3,
                mPaint
        )
        canvas.drawLine(
                endX,
                oneDpi * 3 + heightLessPadding / 3,
                endX,
                heightLessPadding - heightLessPadding / 3,
                mPaint
        )

        canvas.drawLine(startX, bounds.exactCenterY(), endX, bounds.exactCenterY(), mPaint)

        // Draw the indicator
        // Calculate the middle spot
        val indicatorMidX = timeline.indicatorPosition * timelineWidth

        // indicatorMidX is an offset from startX, not an absolute x. With a width of 200 in the
        // example, timelineWidth is 174 and position 0.5 gives 87, so the bitmap is centred at x
        // 100 on the centre line.
        if (timeline.indicatorDrawableRes != null) {
            val indicator = indicatorBitmap(segmentHeight)
            if (indicator != null) {
                canvas.drawBitmap(
                        indicator,
                        startX + indicatorMidX - indicator.width / 2,
                        bounds.exactCenterY() - indicator.height / 2,
                        mPaint
                )
            }
        }

        if (timeline.indicatorText != null) {
            // Make it assertively the color that we want below the line
            mPaint.color = timeline.indicatorTextColor
            // Work out position of point
            val textBounds = Rect()
            mPaint.getTextBounds(
                    timeline.indicatorText!!,
                    0,
                    timeline.indicatorText!!.length,
                    textBounds
            )

            val alignX: Float

            // The ratio compares the offset with endX, not with timelineWidth. An offset of 87
            // against endX 187 is about 0.47, so the text is centred under the indicator. Below
            // 0.2 it lines up left at startX, and above 0.8 it lines up right at endX.
            if (indicatorMidX / endX < 0.2) {
                mPaint.textAlign = Align.LEFT
                alignX = startX
            } else if (indicatorMidX / endX > 0.8) {
                mPaint.textAlign = Align.RIGHT
                alignX = endX
            } else {
                mPaint.textAlign = Align.CENTER
                alignX = startX + indicatorMidX
            }

            // The baseline sits a quarter of the height above the padded bottom, pushed down by
            // the measured text height.
            canvas.drawText(
                    timeline.indicatorText ?: "",
                    alignX,
                    heightLessPadding - bounds.height() / 4 + textBounds.height(),
                    mPaint
            )
        }
    }

    /**
     * Requires indicatorDrawableRes to be non-null. Renders the drawable into a new bitmap
     * segmentHeight tall, with its width scaled to keep the drawable's aspect ratio, so a 40x20
     * drawable at segmentHeight 20 stays 40x20. Returns null when the drawable can't be loaded.
     */
    private fun indicatorBitmap(segmentHeight: Float): Bitmap? {
        context.getDrawableCompat(timeline.indicatorDrawableRes!!)?.let {
            val scaledWidth =
                    (segmentHeight * it.intrinsicWidth / it.intrinsicHeight).toInt()

            val bitmap = Bitmap.createBitmap(
                    scaledWidth,
                    segmentHeight.toInt(),
                    Bitmap.Config.ARGB_8888
            )

            with(Canvas(bitmap)) {
                it.setBounds(0, 0, width, height)
                it.draw(this)
            }

            return bitmap
        }

        return null
    }

    override fun setAlpha(alpha: Int) {
        // Shim
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Shim
    }

    @Deprecated("Deprecated in Java",
            ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
