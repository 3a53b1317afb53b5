/*
 * Tests DMSPullToRefreshView's handling of touch: a long pull fires the listener and stays
 * refreshing, a short one springs back, and setting isRefreshing from code calls no listener.
 * setUp adds a RecyclerView child, counts listener calls in refreshes, and measures and lays out
 * the view at 1080x1920 so touches have a size to act on. pull() sends a down, two moves and an
 * up, 10 ms apart, reaching the full distance on the second move.
 */
package com.ixlerix.ixlerix.ui.views

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Drives the layout with touch events the way a finger would, through dispatchTouchEvent. A plain
 * Application is enough for a lone view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DMSPullToRefreshViewTest {

    private lateinit var layout: DMSPullToRefreshView
    private var refreshes = 0

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        layout = DMSPullToRefreshView(context)
        layout.addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) })
        layout.setOnRefreshListener { refreshes++ }
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        // Without measure and layout the view would have zero size.
        layout.layout(0, 0, 1080, 1920)
    }

    @Test
    fun longPullRefreshes() {
        pull(400f)

        assertEquals(1, refreshes)
        assertTrue(layout.isRefreshing)
    }

    @Test
    fun shortPullSpringsBack() {
        val slop = ViewConfiguration.get(layout.context).scaledTouchSlop
        // Just past touch slop starts a drag that is too short to trigger a refresh.
        pull(slop + 20f)

        assertEquals(0, refreshes)
        assertFalse(layout.isRefreshing)
        // Right after release the content is still offset, because the return is animated.
        assertTrue(layout.targetTop > 0)
        // Advancing the main looper by one second lets the spring-back finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, layout.targetTop)
    }

    @Test
    fun refreshingFromCodeDoesNotCallListener() {
        layout.isRefreshing = true

        assertTrue(layout.isRefreshing)
        assertEquals(0, refreshes)
    }

    private fun pull(distance: Float) {
        val downTime = SystemClock.uptimeMillis()
        val x = 540f
        val y = 300f
        listOf(
            MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0),
            MotionEvent.obtain(downTime, downTime + 10, MotionEvent.ACTION_MOVE, x, y + distance / 2, 0),
            MotionEvent.obtain(downTime, downTime + 20, MotionEvent.ACTION_MOVE, x, y + distance, 0),
            MotionEvent.obtain(downTime, downTime + 30, MotionEvent.ACTION_UP, x, y + distance, 0)
        ).forEach { event ->
            layout.dispatchTouchEvent(event)
            // Each obtained event is recycled once it has been dispatched.
            event.recycle()
        }
    }
}
