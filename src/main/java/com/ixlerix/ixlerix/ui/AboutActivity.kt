/*
 * Builds and shows an about screen from the AboutPage library: app logo, description, website,
 * Twitter and Play Store entries, the version name, and privacy policy and terms links. onCreate
 * inflates the view binding and makes the toolbar the action bar with an up arrow. It then chains
 * the page entries, darkens the logo header and inserts the finished page into the container. Link
 * entries come from uriElement, which opens each URI through a CustomChromeTab intent, and
 * onOptionsItemSelected turns the up arrow into back navigation.
 */
package com.ixlerix.ixlerix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.databinding.ActivityAboutBinding

import mehdi.sakout.aboutpage.AboutPage
import mehdi.sakout.aboutpage.Element

class AboutActivity : AppCompatActivity() {
    companion object {
        /**
         * Callers start this screen with this explicit intent, which carries no extras.
         */
        fun newIntent(context: Context) : Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Entries appear in call order; the Play Store id drops a trailing ".debug", so
        // "a.b.debug" links to the "a.b" listing while an id without that suffix passes unchanged.
        val aboutPage = AboutPage(this)
            .setImage(R.drawable.dms_logo)
            .setDescription(getString(R.string.app_description))
            .addItem(uriElement(
                Element(),
                this,
                getString(R.string.about_website),
                "https://app.example",
                R.drawable.icon_hat)
            )
            .addTwitter(getString(R.string.about_twitter_handle))
            .addPlayStore(BuildConfig.APPLICATION_ID.removeSuffix(".debug"))
            .addGroup(getString(R.string.about_version))
            .addItem(Element().apply {
                title = BuildConfig.VERSION_NAME
            })
            .addGroup(getString(R.string.about))
            .addItem(uriElement(
                element = Element(),
                context = this,
                title = getString(R.string.about_privacy_policy),
                uri = "https://app.example/pp",
                iconRes = R.drawable.icon_hat
            ))
            .addItem(uriElement(
                element = Element(),
                context = this,
                title = getString(R.string.about_terms_of_use),
                uri = "https://app.example/tos",
                iconRes = R.drawable.icon_hat
            ))
            .create()

        // give the header holding the app logo a dark background
        (aboutPage.findViewById<ImageView>(R.id.image).parent as ViewGroup).setBackgroundResource(R.color.grey_1000)

        // Reusing the placeholder's layout params gives the page the size and placement that the
        // layout assigned to the placeholder.
        binding.container.addView(
            aboutPage,
            binding.aboutPlaceholder.layoutParams
        )
    }

    /**
     * Mutates and returns the element it is given; context must be an Activity, or the cast throws
     * ClassCastException.
     */
    private fun uriElement(element: Element, context: Context, title: String, uri: String, iconRes: Int) : Element {
        return element.apply {
            setTitle(title)
            setIconDrawable(iconRes)
            setIconTint(R.color.about_item_icon_color)
            setValue(uri)
            setIntent(CustomChromeTab.getIntent(context as Activity, Uri.parse(uri)))
        }
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and acts as back; returning
     * true consumes it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
