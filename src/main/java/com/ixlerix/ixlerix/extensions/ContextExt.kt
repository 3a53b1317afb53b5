/*
 * Context helpers that turn snitch API errors into user-facing text, convert dp to pixels, load
 * drawables and colours through ContextCompat, and hide the soft keyboard. The keyboard helper
 * goes through inputManager, which looks up the input method service on each access.
 */
package com.ixlerix.ixlerix.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.data.api.AccountLocked
import com.ixlerix.ixlerix.data.api.AccountMissing
import com.ixlerix.ixlerix.data.api.AccountOnHold
import com.ixlerix.ixlerix.data.api.AccountUnavailable
import com.ixlerix.ixlerix.data.api.IncorrectCredentials
import com.ixlerix.ixlerix.data.api.InvalidApiKey
import com.ixlerix.ixlerix.data.api.InvalidSession
import com.ixlerix.ixlerix.data.api.RateLimited
import com.ixlerix.ixlerix.data.api.ResourceNotFound
import com.ixlerix.ixlerix.data.api.SnitchApiError
import com.ixlerix.ixlerix.data.api.Unconfirmed

fun Context.getSnitchApiErrorMessage(
    error: SnitchApiError,
    message: String? = null
): String {
    // Known error types map to string resources. InvalidApiKey and InvalidSession share the
    // invalid-session text, and any other SnitchApiError maps to null so the fallbacks below
    // apply.
    val resId = when (error) {
        is InvalidApiKey,
        is InvalidSession -> R.string.error_invalid_session
        is AccountMissing -> R.string.error_account_missing
        is AccountUnavailable -> R.string.error_account_unavailable
        is IncorrectCredentials -> R.string.error_authentication_failed
        is Unconfirmed -> R.string.error_unconfirmed
        is AccountOnHold -> R.string.error_account_on_hold
        is AccountLocked -> R.string.error_account_locked
        is RateLimited -> R.string.error_rate_limited
        is ResourceNotFound -> R.string.error_resource_not_found
        else -> null
    }

    // Precedence is the mapped resource, then the caller's message, then the generic unexpected
    // text. For example, RateLimited with message "x" yields the rate-limit string, while an
    // unmapped error with a null message yields the unexpected text.
    return resId?.let { getString(it) } ?: message ?: getString(R.string.error_unexpected)
}

fun Context.convertDpToPixel(dp: Float): Float {
    // Scales by density relative to the 160 dpi baseline: at 480 dpi the factor is 3, so 10 dp
    // gives 30 px.
    return dp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
}

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.closeKeyboard(iBinder: IBinder) {
    // Takes the window token of the window whose keyboard should close, and passes no hide flags.
    inputManager.hideSoftInputFromWindow(iBinder, 0)
}

val Context.inputManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
