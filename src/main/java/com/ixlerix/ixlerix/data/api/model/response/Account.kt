/*
 * Account summary whose defaults let missing JSON fields decode as empty, zero or false.
 */
package com.ixlerix.ixlerix.data.api.model.response

import com.google.gson.annotations.SerializedName

data class Account(
        val id: String = "",
        val name: String = "",
        @SerializedName("snitches_count") val snitchesCount: Int = 0,
        @SerializedName("on_hold") val onHold: Boolean = false
)
