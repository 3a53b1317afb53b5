/*
 * Models one item parsed from JSON by Gson, mapping snake_case keys through SerializedName, and
 * derives pausability from its status.
 */
package com.ixlerix.ixlerix.data.api.model.response

import com.google.gson.annotations.SerializedName

data class Snitch(
    val token: String,
    val href: String,
    val name: String,
    val tags: List<String> = listOf(),
    val status: String,
    @SerializedName("checked_in_at") val checkedInAt: String?,
    @SerializedName("check_in_url") val checkInUrl: String?,
    @SerializedName("created_at") val createdAt: String?,
    val notes: String?,
    val interval: String,
    @SerializedName("alert_type") val alertType: String
) {
    /**
     * Exact, case-sensitive match on three statuses; any other value gives false.
     */
    val isPausable: Boolean
        get() = status == "failed" || status == "errored" || status == "missing"
}
