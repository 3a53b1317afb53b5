/*
 * Builds a Custom Tabs intent with a primary-blue toolbar and URL-bar hiding. It then sets the URI
 * as the intent's data, so the caller can start it with startActivity.
 */
package com.ixlerix.ixlerix.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.extensions.getColorCompat

class CustomChromeTab {
    companion object {
        fun getIntent(activity: Activity, url: Uri): Intent {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(
                    activity.getColorCompat(
                        R.color.primary_blue
                    )
                )
                .enableUrlBarHiding()
                .build()

            return customTabsIntent.intent.apply {
                data = url
            }
        }
    }
}
