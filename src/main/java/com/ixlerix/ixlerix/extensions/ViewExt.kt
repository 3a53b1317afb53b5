/*
 * Visibility toggles in which hidden means GONE, except invisible(), which keeps layout space.
 * setVisible also returns its flag so it can be used inside expressions.
 */
package com.ixlerix.ixlerix.extensions

import android.view.View

fun View.setVisible(visible: Boolean): Boolean {
    visibility = if (visible) View.VISIBLE else View.GONE
    return visible
}

fun View.show(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.gone(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.invisible(invisible: Boolean = true) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
