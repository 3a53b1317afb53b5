/*
 * Callbacks for acting on one snitch: opening details, notifying, or pausing it.
 */
package com.ixlerix.ixlerix.data

import com.ixlerix.ixlerix.data.api.model.response.Snitch

interface SnitchActionHandler {
  fun onDetailsRequested(snitch: Snitch)
  fun onNotificationRequested(snitch: Snitch)
  fun onPauseRequested(snitch: Snitch)
}
