package com.ixlerix.ixlerix.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

/**
 * Pull-to-refresh layout for one scrolling child. Pulling the child down past totalDragDistance
 * and letting go starts a refresh; a SnitchRefreshView fills the gap above the child meanwhile.
 */
class DMSPullToRefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Called when a pull starts a refresh, never when isRefreshing is set from code.
     */
    fun interface OnRefreshListener {
        fun onRefresh()
    }

    /**
     * How far, in pixels, the child must be pulled down to start a refresh.
     */
    val totalDragDistance: Int = (DRAG_DISTANCE_DP * resources.displayMetrics.density).toInt()

    /**
     * The child's current offset below its resting place, which is the gap the drawable fills.
     */
    var targetTop: Int = 0
        private set

    /**
     * Setting it shows or hides the refreshing state without calling the listener.
     */
    var isRefreshing: Boolean
        get() = refreshing
        set(value) = setRefreshing(value, notify = false)

    private val maxDragDistance = totalDragDistance * 5 / 4
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val refreshImage = ImageView(context)
    private val refreshDrawable = SnitchRefreshView(this)
    private var listener: OnRefreshListener? = null
    private var refreshing = false
    private var offsetAnimator: ValueAnimator? = null

    private var isBeingDragged = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var initialDownY = 0f
    /** The pointer Y at which the child's offset is zero during a drag. */
    private var dragStartY = 0f

    private val target: View?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== refreshImage }

    init {
        // The ImageView sets itself as the drawable's callback. Added first, it sits behind the
        // child that the layout file adds.
        refreshImage.setImageDrawable(refreshDrawable)
        addView(refreshImage)
        // The drawable resets its offset once it knows its width, in a runnable it posted when it
        // was built; this one runs after it and restores the current offset.
        post { refreshDrawable.offsetTopAndBottom(targetTop) }
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    /**
     * Kept for callers written for SwipeRefreshLayout. The refresh artwork has its own colours,
     * so this does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setColorSchemeColors(vararg colors: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0)
        val height = (measuredHeight - paddingTop - paddingBottom).coerceAtLeast(0)
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(widthSpec, heightSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = paddingLeft + refreshImage.measuredWidth
        val bottom = paddingTop + refreshImage.measuredHeight
        refreshImage.layout(paddingLeft, paddingTop, right, bottom)
        target?.layout(paddingLeft, paddingTop + targetTop, right, bottom + targetTop)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canStartDrag()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTracking(ev)
            MotionEvent.ACTION_MOVE -> pointerY(ev)?.let { startDragPastSlop(it) }
            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopTracking()
        }
        return isBeingDragged
    }

    /**
     * Gets the events once a drag was intercepted, or all of them when the child ignores the down.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isBeingDragged && !canStartDrag()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTracking(ev)
            MotionEvent.ACTION_MOVE -> {
                val y = pointerY(ev) ?: return false
                startDragPastSlop(y)
                if (isBeingDragged) {
                    moveTo(((y - dragStartY) * DRAG_RATE).toInt().coerceIn(0, maxDragDistance))
                }
            }
            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    val pulledFarEnough = targetTop >= totalDragDistance
                    if (ev.actionMasked == MotionEvent.ACTION_UP && pulledFarEnough) {
                        setRefreshing(true, notify = true)
                    } else {
                        animateOffsetTo(0)
                    }
                }
                stopTracking()
                return false
            }
        }
        return true
    }

    private fun canStartDrag(): Boolean = isEnabled && !refreshing &&
        offsetAnimator?.isRunning != true && target?.canScrollVertically(-1) == false

    private fun startTracking(ev: MotionEvent) {
        activePointerId = ev.getPointerId(0)
        initialDownY = ev.y
        isBeingDragged = false
    }

    private fun stopTracking() {
        isBeingDragged = false
        activePointerId = MotionEvent.INVALID_POINTER_ID
    }

    private fun pointerY(ev: MotionEvent): Float? =
        ev.findPointerIndex(activePointerId).takeIf { it >= 0 }?.let { ev.getY(it) }

    private fun startDragPastSlop(y: Float) {
        if (!isBeingDragged && y - initialDownY > touchSlop) {
            isBeingDragged = true
            dragStartY = initialDownY + touchSlop
        }
    }

    /**
     * Hands the drag to another finger when the tracked one lifts, keeping the child in place.
     */
    private fun onSecondaryPointerUp(ev: MotionEvent) {
        if (ev.getPointerId(ev.actionIndex) != activePointerId) return
        val newIndex = if (ev.actionIndex == 0) 1 else 0
        activePointerId = ev.getPointerId(newIndex)
        initialDownY = ev.getY(newIndex)
        dragStartY = initialDownY - targetTop / DRAG_RATE
    }

    private fun setRefreshing(refreshing: Boolean, notify: Boolean) {
        if (this.refreshing == refreshing) return
        this.refreshing = refreshing
        if (refreshing) {
            animateOffsetTo(totalDragDistance)
            refreshDrawable.start()
            if (notify) listener?.onRefresh()
        } else {
            refreshDrawable.stop()
            animateOffsetTo(0)
        }
    }

    private fun animateOffsetTo(offset: Int) {
        offsetAnimator?.cancel()
        offsetAnimator = ValueAnimator.ofInt(targetTop, offset).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener { moveTo(it.animatedValue as Int) }
            start()
        }
    }

    /**
     * Moves the child and the drawable together, so the drawable always ends at the child's top.
     */
    private fun moveTo(offset: Int) {
        val delta = offset - targetTop
        targetTop = offset
        target?.offsetTopAndBottom(delta)
        refreshDrawable.offsetTopAndBottom(delta)
        refreshDrawable.setPercent(offset.toFloat() / totalDragDistance, true)
    }

    companion object {
        private const val DRAG_DISTANCE_DP = 120
        /** The child moves half as far as the finger. */
        private const val DRAG_RATE = 0.5f
        private const val ANIMATION_DURATION_MS = 300L
    }
}
