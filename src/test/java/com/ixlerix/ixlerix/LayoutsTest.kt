/*
 * Checks that each listed generated view binding inflates and that format string resources show
 * the values passed to them. Both tests use one themed context and inflater, built for each test
 * instance. A missing resource or bad attribute makes inflation throw, so the first test needs no
 * asserts.
 */
package com.ixlerix.ixlerix

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.ixlerix.ixlerix.databinding.*
import com.ixlerix.ixlerix.extensions.fromHtml
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    /**
     * Wrapping the application context in the app theme lets the layouts resolve that theme's
     * attributes while they inflate.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.DMSTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyBindingInflates() {
        // Each call passes no parent, so only the layout's own view tree is built and then
        // dropped.
        ActivityAboutBinding.inflate(inflater)
        ActivityCasesBinding.inflate(inflater)
        ActivityLoginBinding.inflate(inflater)
        ActivitySnitchDetailBinding.inflate(inflater)
        ActivitySnitchListBinding.inflate(inflater)
        ListItemCaseBinding.inflate(inflater)
        ListItemPeriodBinding.inflate(inflater)
        ListItemSnitchBinding.inflate(inflater)
        ListItemSnitchDetailBinding.inflate(inflater)
        ListItemTagFilterBinding.inflate(inflater)
        TagCellBinding.inflate(inflater)
        TagFilterTitleBinding.inflate(inflater)
        ViewCaseListBinding.inflate(inflater)
        ViewLoginBinding.inflate(inflater)
        ViewSnitchTagsBinding.inflate(inflater)
    }

    @Test
    fun formatStringsTakeTheirArguments() {
        // Each check passes marker values and only requires them to appear, so the wording around
        // them can change without failing the test.
        assertTrue(context.getString(R.string.pause_message, "backup").contains("backup"))
        val full = context.getString(R.string.notification_message_missing, "!", "backup")
        assertTrue(full.contains("!") && full.contains("backup"))
        val updates = context.getString(R.string.snitch_updates, 3, "backup")
        assertTrue(updates.contains("3") && updates.contains("backup"))
        assertTrue(context.getString(R.string.plus_more, 2).contains("2"))
        assertTrue(context.getString(R.string.missing_shorthand_notification_message, "!").contains("!"))
        val period = context.getString(R.string.period_missing_description, "start", "end")
        assertTrue(period.contains("start") && period.contains("end"))
        // This format string carries markup, and its plain text after fromHtml must match exactly.
        assertEquals("Tag: prod", context.getString(R.string.selected_tag_format, "prod").fromHtml().toString())
        // Trace: 15:04 on 2 January 2020, formatted with the resource pattern in the US locale,
        // must give 3:04 PM. So the pattern is a 12-hour clock with an unpadded hour, two-digit
        // minutes and an AM/PM marker.
        assertEquals("3:04 PM", DateTime(2020, 1, 2, 15, 4).toString(context.getString(R.string.short_time_format), java.util.Locale.US))
    }
}
