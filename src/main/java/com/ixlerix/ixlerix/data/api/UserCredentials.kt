package com.ixlerix.ixlerix.data.api

import okhttp3.Credentials

data class UserCredentials(val email: String, val password: String) {
    /**
     * Gives a Basic credential with the email as user and the password as password.
     */
    override fun toString() = Credentials.basic(email, password)
}
