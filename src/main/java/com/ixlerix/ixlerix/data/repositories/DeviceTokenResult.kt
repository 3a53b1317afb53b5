/*
 * Outcomes of a token lookup; messagingToken produces only Success or Error, never Unavailable.
 */
package com.ixlerix.ixlerix.data.repositories

sealed class DeviceTokenResult {
  data class Success(val token: String): DeviceTokenResult()
  data class Error(val error: Throwable): DeviceTokenResult()
  object Unavailable: DeviceTokenResult()
}
