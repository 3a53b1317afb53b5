@file:JvmName("FCMMessageListenerServiceKt")

package com.ixlerix.ixlerix.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Shorthand with no receiver permission, the default (main thread) handler, and no initial data or
 * extras.
 */
fun Context.sendOrderedBroadcast(intent: Intent,
                                 resultReceiver: BroadcastReceiver,
                                 initialCode: Int) {

    sendOrderedBroadcast(intent,
        null,
        resultReceiver,
        null,
        initialCode,
        null, null)
}
