/*
 * One time window from a JSON response; all fields are nullable, so absent keys leave null.
 */
package com.ixlerix.ixlerix.data.api.model.response

import com.google.gson.annotations.SerializedName

data class SnitchPeriod(
    val id: String? = null,
    val state: String? = null,
    val message: String? = null,
    @SerializedName("checked_in_at") val checkedInAt: String? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("ends_at") val endsAt: String? = null
) {
    /**
     * Blank or absent check-in time means no report.
     */
    fun didReport(): Boolean = !checkedInAt.isNullOrBlank()

    /**
     * Failed counts as missing.
     */
    fun isMissing(): Boolean =
        state == "missing" || state == "failed"
}
