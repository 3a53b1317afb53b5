/*
 * Device push token serialized with a fixed "android" type; toString returns only the token.
 */
package com.ixlerix.ixlerix.data.api.model.request

import com.google.gson.annotations.SerializedName

data class UserDevice(@SerializedName("token") val token: String) {

    @SerializedName("type")
    val type: String = "android"

    override fun toString(): String = token
}
