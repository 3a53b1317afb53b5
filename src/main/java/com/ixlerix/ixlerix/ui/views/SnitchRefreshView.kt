/*
 * Draws the pull-to-refresh header for DMSPullToRefreshView: a grey background, a "refreshing"
 * text bitmap, a guy and a hat that move as the drag grows, and a shadow at the top and bottom
 * edges. Bitmaps and offsets are built once the layout has a width. After that, setPercent and
 * offsetTopAndBottom update state that draw reads on each pass. start runs an endless Animation on
 * the layout whose only job is to call invalidateSelf on every frame, so draw keeps repainting.
 */
package com.ixlerix.ixlerix.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation

import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.extensions.convertDpToPixel
import com.ixlerix.ixlerix.extensions.getDrawableCompat

import kotlin.math.min

class SnitchRefreshView(private val refreshLayout: DMSPullToRefreshView) : Drawable(),
		Drawable.Callback, Animatable {
	/**
	 * These are set by createBitmaps only after a positive width is known; draw returns early
	 * while screenWidth is 0, so they are not read before then.
	 */
	private lateinit var background: Bitmap
	private lateinit var text: Bitmap
	private lateinit var guy: Bitmap
	private lateinit var hat: Bitmap
	private lateinit var shadow: Bitmap
	/**
	 * Raw drag fraction from setPercent; stop puts it back to 0.
	 */
	private var percent: Float = 0f
	private var animation: Animation? = null
	private val matrix = Matrix()
	private var hatLeftOffset: Float = 0f
	private var hatTopOffset: Float = 0f
	private var guyLeftOffset: Float = 0f
	private var guyTopOffset: Float = 0f

	/**
	 * Vertical shift of the drawing; initiateDimens starts it at -totalDragDistance and
	 * offsetTopAndBottom adds to it.
	 */
	private var top: Int = 0
	private var viewHeight: Int = 0
	private var screenWidth: Int = 0

	/**
	 * Maps the drag fraction onto the scale the draw steps compare against, capped at 1.25:
	 * percent 0.5 gives 4.25, percent 1.0 gives 8.5, and the most it can reach is 10.625.
	 */
	private val dragPercent: Float
		get() = min(percent, 1.25f) * 8.5f

	private val context: Context
		get() = refreshLayout.context

	init {
		setupAnimations()
		// Sets the size once the layout has been laid out.
		refreshLayout.post { initiateDimens(refreshLayout.width) }
	}

	private fun initiateDimens(viewWidth: Int) {
		// Skips widths that are not laid out yet or have not changed, so the bitmaps are rebuilt
		// only when the width changes.
		if (viewWidth <= 0 || viewWidth == screenWidth) return

		screenWidth = viewWidth

		// For example, a width of 1080 gives a height of 486.
		viewHeight = (viewWidth * VIEW_RATIO).toInt()
		top = -refreshLayout.totalDragDistance
		createBitmaps()
	}

	private fun createBitmaps() {
		val backgroundGrey = Color.rgb(214, 214, 214)
		// A single grey pixel; it is stretched to the full view size further down.
		background = Bitmap.createBitmap(intArrayOf(backgroundGrey), 0, 1, 1, 1,
				Bitmap.Config.RGB_565)
		val text = context.getString(R.string.refreshing)
		this.text = textAsBitmap(text, context.convertDpToPixel(40f), Color.rgb(94, 94, 94))

		guy = BitmapFactory.decodeResource(context.resources, R.drawable.dms_guy_hair)
		hat = BitmapFactory.decodeResource(context.resources, R.drawable.dms_hat)

		val vectorShadow = context.getDrawableCompat(R.drawable.toolbar_dropshadow)!!
		shadow = convertToBitmap(vectorShadow, screenWidth, 10)

		// Figure out how much we need to scale the hat and guy images compared to their original
		// size.
		val scale = (refreshLayout.totalDragDistance / 1.0 / guy.height).toFloat()

		// Add the background
		background = Bitmap.createScaledBitmap(background, screenWidth, viewHeight, true)

		// Add the guy.
		var width = (guy.width * scale).toInt()
		var height = (guy.height * scale).toInt()
		guy = Bitmap.createScaledBitmap(guy, width, height, true)
		guyLeftOffset = screenWidth * 0.5f - width * 0.5f
		// The scale makes the guy's height equal totalDragDistance, so this offset is about a
		// tenth of it. For example, T=300 gives a guy 300 high and an offset of 30.
		guyTopOffset = refreshLayout.totalDragDistance - height * 0.9f

		// Add the hat.
		width = (hat.width * scale).toInt()
		// The hat uses the scale derived from the guy's height, so it keeps its size relative to
		// the guy.
		height = (hat.height * scale).toInt()
		hat = Bitmap.createScaledBitmap(hat, width, height, true)
		hatLeftOffset = screenWidth * 0.5f - width * 0.5f
		hatTopOffset = refreshLayout.totalDragDistance - height * 0.9f
	}

	private fun textAsBitmap(text: String, textSize: Float, textColor: Int): Bitmap {
		val paint = Paint()
		paint.textSize = textSize
		paint.color = textColor
		paint.textAlign = Paint.Align.LEFT
		val baseline = -paint.ascent() // ascent() is negative
		val width = (paint.measureText(text) + 0.5f).toInt() // round
		// Ascent plus descent, rounded, so the whole glyph height fits the bitmap.
		val height = (baseline + paint.descent() + 0.5f).toInt()
		val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(image)
		canvas.drawText(text, 0f, baseline, paint)
		return image
	}

	private fun convertToBitmap(drawable: Drawable, widthPx: Int, heightPx: Int): Bitmap {
		val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		// The bounds must be set before draw, or the drawable paints nothing into the bitmap.
		drawable.setBounds(0, 0, widthPx, heightPx)
		drawable.draw(canvas)
		return bitmap
	}

	fun setPercent(percent: Float, invalidate: Boolean) {
		setPercent(percent)
		if (invalidate) {
			invalidateSelf()
		}
	}

	fun offsetTopAndBottom(offset: Int) {
		top += offset
		// Redraw with the new offset.
		invalidateSelf()
	}

	override fun draw(canvas: Canvas) {
		// If bounds are not set yet nothing will be drawn.
		if (screenWidth <= 0) return
		val saveCount = canvas.save()
		canvas.translate(0f, top.toFloat())
		// The clip is in translated coordinates, so only view rows 0 to T+top show. For example,
		// T=300 and top=-180 leave the top 120 px visible.
		canvas.clipRect(0, -top, screenWidth, refreshLayout.totalDragDistance)
		val dragPercent = dragPercent
		drawBackground(canvas)
		drawText(canvas, dragPercent)
		drawGuy(canvas, dragPercent)
		drawHat(canvas, dragPercent)
		drawShadows(canvas)
		canvas.restoreToCount(saveCount)
	}

	private fun drawBackground(canvas: Canvas) {
		matrix.reset()
		matrix.postTranslate(0f, (refreshLayout.totalDragDistance - refreshLayout.targetTop).toFloat())
		canvas.drawBitmap(background, matrix, null)
	}

	/**
	 * Draws the loading text to the canvas
	 */
	private fun drawText(canvas: Canvas, drawTrigger: Float) {
		// With dragPercent = min(percent,1.25)*8.5, the text shows only once percent passes about
		// 0.65.
		if (drawTrigger > 5.5) {
			matrix.reset()
			// Scale in the text
			val scalePercent = min(percent, 1.25f) * 0.5f

			matrix.postScale(scalePercent, scalePercent)

			// Centres the scaled text horizontally. At percent 1 the scale is 0.5, and the extra
			// 40*(1-percent) shift drops to 0.
			val textOffset = screenWidth * 0.5f - text.width * scalePercent * 0.5f
			val heightOffset = refreshLayout.totalDragDistance * 0.5f - text.height * scalePercent

			// Transform the text upwards.
			matrix.postTranslate(textOffset, heightOffset - 40 * (1 - min(percent, 1f)))

			canvas.drawBitmap(text, matrix, null)
		}
	}

	private fun drawGuy(canvas: Canvas, drawTrigger: Float) {
		matrix.reset()
		var trans = guyTopOffset

		// transform the guy up
		if (drawTrigger > TRIGGER_MOVE_POINT) {
			// Above 5 the top offset is multiplied by dragPercent-4. That factor is 1 at the
			// threshold, so there is no jump, and 4.5 at percent 1.
			trans *= drawTrigger - 4
		}

		matrix.postTranslate(guyLeftOffset, trans)
		canvas.drawBitmap(guy, matrix, null)
	}

	private fun drawHat(canvas: Canvas, drawTrigger: Float) {
		// Move the hat and put it on the guy's head
		matrix.reset()
		var trans = hatTopOffset

		// transform the hat up a little bit
		if (drawTrigger > TRIGGER_MOVE_POINT) {
			// Above 5 the offset is multiplied by 6-dragPercent. That is 1 at the threshold and
			// -2.5 at percent 1, so the hat moves the opposite way to the guy.
			trans *= 1 - drawTrigger + TRIGGER_MOVE_POINT
		}

		matrix.postTranslate(hatLeftOffset, trans)
		canvas.drawBitmap(hat, matrix, null)
	}

	private fun drawShadows(canvas: Canvas) {
		// draw a shadow at the top and bottom of the view
		matrix.reset()
		matrix.postTranslate(0f, (refreshLayout.totalDragDistance - refreshLayout.targetTop).toFloat())
		canvas.drawBitmap(shadow, matrix, null)

		matrix.reset()
		// Flips the shadow vertically, then moves it so its 10 rows end at totalDragDistance,
		// facing up from the bottom edge.
		matrix.postScale(1f, -1f)
		matrix.postTranslate(0f, refreshLayout.totalDragDistance.toFloat())
		canvas.drawBitmap(shadow, matrix, null)
	}

	/**
	 * Sets the drag percent.
	 */
	private fun setPercent(percent: Float) {
		this.percent = percent
	}

	private fun resetOriginals() {
		setPercent(0f)
		invalidateSelf()
	}

	override fun setAlpha(alpha: Int) {
		// No - op
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		// No-op
	}

	override fun getOpacity(): Int {
		return PixelFormat.TRANSLUCENT
	}

	override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
		// Whatever bottom is passed in, the height is forced to viewHeight.
		super.setBounds(left, top, right, viewHeight + top)
	}

	override fun invalidateDrawable(who: Drawable) {
		if (callback != null) {
			// Passes this drawable, not the child, so the host invalidates and schedules against
			// the drawable it knows about.
			callback!!.invalidateDrawable(this)
		}
	}

	override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
		if (callback != null) {
			callback!!.scheduleDrawable(this, what, `when`)
		}
	}

	override fun unscheduleDrawable(who: Drawable, what: Runnable) {
		if (callback != null) {
			callback!!.unscheduleDrawable(this, what)
		}
	}

	/**
	 * Start the animation
	 */
	override fun start() {
		if (animation != null) {
			// Resets the animation so start runs it from its first frame again.
			animation!!.reset()
		}
		refreshLayout.startAnimation(animation)
	}

	/**
	 * Stop the animation.
	 */
	override fun stop() {
		refreshLayout.clearAnimation()
		// Drops the drag fraction to 0 and redraws.
		resetOriginals()
	}

	override fun isRunning(): Boolean {
		return false
	}

	/**
	 * Sets up the endlessly repeating animation that redraws the view.
	 */
	private fun setupAnimations() {
		val redrawAnimation = object : Animation() {
			override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
				// Ignores the time and only forces a redraw. With INFINITE repeats this repaints
				// on each frame until clearAnimation.
				invalidateSelf()
			}
		}

		redrawAnimation.repeatCount = Animation.INFINITE
		redrawAnimation.repeatMode = Animation.RESTART
		redrawAnimation.interpolator = LINEAR_INTERPOLATOR
		redrawAnimation.duration = ANIMATION_DURATION.toLong()

		animation = redrawAnimation
	}

	companion object {
		private const val ANIMATION_DURATION = 1000
		private const val VIEW_RATIO = 0.45f
		private const val TRIGGER_MOVE_POINT = 5f
		private val LINEAR_INTERPOLATOR = LinearInterpolator()
	}
}
