/*
 * Signed-in user's session; the display name defaults to the email when none is given.
 */
package com.ixlerix.ixlerix.data.api.model.response

import com.ixlerix.ixlerix.data.api.Authorization
import com.google.gson.annotations.SerializedName

data class Session(
        val email: String,
        val token: String,
        val name: String = email,
        @SerializedName("image_url") val imageUrl: String? = null,
        val messagingToken: String? = null
) {

    val isExpired: Boolean
        get() = !token.startsWith("session#")

    fun authorization(accountId: String? = null): Authorization {
        // A token without the "session#" prefix counts as expired, so only the bare prefix is
        // sent; for example, token "abc" gives sessionToken "session#".
        val accessToken = if (this.isExpired) {
            "session#"
        } else {
            this.token
        }
        return Authorization(sessionToken = accessToken, accountId = accountId)
    }
}
