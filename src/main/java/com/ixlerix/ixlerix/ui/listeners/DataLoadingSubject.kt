package com.ixlerix.ixlerix.ui.listeners

import kotlin.properties.Delegates

/**
 * Represents a "subject" object that tracks a data loading state and may need to notify an
 * external class about loading state changes.
 */
class DataLoadingSubject(
        private val listener: OnChangeListener?
) {

    /**
     * Delegates.observable runs on every assignment, even an unchanged value, so setting true
     * twice calls onStartLoading twice. With no listener, changes are silent.
     */
    var isLoading: Boolean by Delegates.observable(false) {
        _, _, newValue ->
            if (listener != null) {
                if (newValue) {
                    listener.onStartLoading(this)
                } else {
                    listener.onStopLoading(this)
                }
            }
    }

    /**
     * Interface for objects that would like to receive notifications
     */
    interface OnChangeListener {
        fun onStartLoading(subject: DataLoadingSubject)
        fun onStopLoading(subject: DataLoadingSubject)
    }
}
