/*
 * Detects an Enter action: a null event counts, and so does a key-down of either the main Enter
 * key or the numpad Enter key.
 */
package com.ixlerix.ixlerix.extensions

import android.view.KeyEvent

val KeyEvent.pressedEnter: Boolean
    get() = pressedEnterSoft || action == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)

val KeyEvent?.pressedEnterSoft: Boolean
    get() = this == null
