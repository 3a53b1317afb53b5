/*
 * Holds one snitch notification and moves it between Gson JSON, through the SerializedName keys,
 * and Android Bundles, through the Bundle constructor and toBundle. Both of these use the same
 * keys, so a notification round-trips. getMessage supplies readable text when the backend sent
 * none, building it from localized string resources, the type and the name, and it stores the
 * result back into message. getShorthandMessage gives a shorter form for the known types, and
 * getEmojiForNotificationType picks the emoji that both messages insert.
 */
package com.ixlerix.ixlerix.data

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ixlerix.ixlerix.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

// Status types for notifications sent for Snitches. Provides naive localization
// support for the notifications.
class SnitchNotification(
        @SerializedName(KEY_NAME) val name: String,
        @SerializedName(KEY_MESSAGE) var message: String,
        @SerializedName(KEY_TYPE) val type: String,
        @SerializedName(KEY_TOKEN) val token: String,
        @SerializedName(KEY_CASE_ID) val caseId: String,
        // If the backend doesn't provide a timestamp default timestamp to now to ensure that
        // notifications are sorted in when they are created instead of the beginning of time
        // if sorted by timestamp.
        @SerializedName(KEY_TIMESTAMP) val timestamp: String) : Serializable {

    /**
     * Missing string keys become empty strings; only a missing timestamp is replaced, by the
     * current time in Joda's ISO-8601 text form.
     */
    constructor(bundle: Bundle) : this(
            bundle.getString(KEY_NAME, ""),
            bundle.getString(KEY_MESSAGE, ""),
            bundle.getString(KEY_TYPE, ""),
            bundle.getString(KEY_TOKEN, ""),
            bundle.getString(KEY_CASE_ID, ""),
            bundle.getString(KEY_TIMESTAMP) ?: DateTime.now().toString()
    )

    fun toBundle() = Bundle().apply {
        putString(KEY_MESSAGE, message)
        putString(KEY_TYPE, type)
        putString(KEY_NAME, name)
        putString(KEY_TOKEN, token)
        putString(KEY_CASE_ID, caseId)
        putString(KEY_TIMESTAMP, timestamp)
    }

    /**
     * An empty message is built lazily from the type, so a missing type uses the missing resource
     * with the alert emoji and the name; unknown types fall back to the missing wording.
     */
    fun getMessage(context: Context) = message.takeUnless { TextUtils.isEmpty(it) } ?: {
        val emoji = getEmojiForNotificationType(type)
        val message = when (type) {
            TYPE_MISSING -> context.getString(R.string.notification_message_missing, emoji, name)
            TYPE_ERRORED -> context.getString(R.string.notification_message_errored, emoji, name)
            TYPE_CLOSED -> context.getString(R.string.notification_message_closed, emoji, name)
            TYPE_FIRST -> context.getString(R.string.notification_message_first, emoji, name)
            else -> context.getString(R.string.notification_message_missing, emoji, name)
        }

        // Caching the text in message means later calls skip the lookup and toBundle carries the
        // generated text.
        message.also { this.message = it }
    }.invoke()

    /**
     * Here name holds the emoji, which is the only argument the shorthand resources get; an
     * unrecognised type returns message unchanged, and that may be empty if getMessage has not
     * filled it.
     */
    fun getShorthandMessage(context: Context): String {
        val name = getEmojiForNotificationType(type)

        return when (type) {
            TYPE_MISSING -> context.getString(R.string.missing_shorthand_notification_message, name)
            TYPE_ERRORED -> context.getString(R.string.errored_shorthand_notification_message, name)
            TYPE_CLOSED -> context.getString(R.string.closed_shorthand_notification_message, name)
            TYPE_FIRST -> context.getString(R.string.first_shorthand_notification_message, name)
            else -> message
        }
    }

    companion object {
        // Notification types
        const val TYPE_MISSING = "missing"
        const val TYPE_ERRORED = "errored"
        const val TYPE_CLOSED = "closed"
        const val TYPE_FIRST = "first"

        // Emojis used in the notification messages
        private const val EMOJI_ALERT = "\uD83D\uDEA8"
        private const val EMOJI_COLLISION = "\uD83D\uDCA5"
        private const val EMOJI_PARTY_POPPER = "\uD83C\uDF89"

        // Keys used in the notification data
        private const val KEY_MESSAGE = "message"
        /**
         * The type is stored under the status key in both JSON and Bundles.
         */
        private const val KEY_TYPE = "status"
        private const val KEY_NAME = "name"
        private const val KEY_TOKEN = "token"
        private const val KEY_CASE_ID = "case"
        private const val KEY_TIMESTAMP = "timestamp"

        /**
         * Closed, first and any unrecognised type all share one emoji.
         */
        fun getEmojiForNotificationType(type: String) = when (type) {
            TYPE_MISSING -> EMOJI_ALERT
            TYPE_ERRORED -> EMOJI_COLLISION
            TYPE_CLOSED, TYPE_FIRST -> EMOJI_PARTY_POPPER
            else -> EMOJI_PARTY_POPPER
        }
    }
}
