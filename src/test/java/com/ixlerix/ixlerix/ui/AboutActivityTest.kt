/*
 * Follows the about page from the account list's menu. The list starts AboutActivity, whose
 * container must show the app description, the link labels and the version name. Clicking the
 * privacy link starts a view intent for its address, and the home button finishes the page.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.ApiReplacement
import org.junit.Rule
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.app
import com.ixlerix.ixlerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule val api = ApiReplacement()

    /**
     * Collects the TextView objects themselves rather than their texts, so that the test can later
     * find the one to click.
     */
    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }

    @Test
    fun theAccountListMenuOpensTheAboutPageWhoseLinksOpenInACustomTab() {
        // The team user has two accounts, so the list stays open instead of moving on to a single
        // account.
        signIn("team@example.com", "team-pass")
        val list = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        val menu = shadowOf(list).optionsMenu
        list.onOptionsItemSelected(menu.findItem(R.id.about))
        // Takes the intent that the menu item recorded on the shadow.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component?.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        val texts = about.findViewById<View>(R.id.container).textViews()
        val shown = texts.map { it.text.toString() }
        listOf(R.string.app_description, R.string.about_website, R.string.about_privacy_policy, R.string.about_terms_of_use)
            .forEach { assertTrue(shown.contains(app.getString(it))) }
        assertTrue(shown.contains(BuildConfig.VERSION_NAME))

        // The link's label may sit inside the clickable row, so the walk goes up through the
        // parents to the first view with a click listener.
        val privacy = texts.first { it.text.toString() == app.getString(R.string.about_privacy_policy) }
        generateSequence<View>(privacy) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val opened = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app.example/pp", opened.dataString)

        // True means the home item was handled, and handling it finishes the page.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home))
        assertTrue(about.isFinishing)
    }
}
