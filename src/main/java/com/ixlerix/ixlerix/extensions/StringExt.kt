/*
 * String helpers that parse HTML in legacy mode and map null, empty or blank strings to null.
 */
package com.ixlerix.ixlerix.extensions

import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)!!
}

fun String?.presence(): String? {
    return if (this.isNullOrBlank()) null else this
}
