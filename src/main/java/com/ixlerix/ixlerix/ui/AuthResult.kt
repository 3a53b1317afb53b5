/*
 * Models the four ways an authentication attempt ends: Error for any throwable, Problem and Failed
 * for API errors, and Success with a session and an account list that defaults to empty.
 */
package com.ixlerix.ixlerix.ui

import com.ixlerix.ixlerix.data.api.SnitchApiError
import com.ixlerix.ixlerix.data.api.model.response.Account
import com.ixlerix.ixlerix.data.api.model.response.Session

/**
 * Possible results for how authentication attempts end
 */
sealed class AuthResult {
    data class Error(val error: Throwable) : AuthResult()
    data class Problem(val error: SnitchApiError) : AuthResult()
    data class Failed(val error: SnitchApiError) : AuthResult()
    data class Success(val session: Session, val cases: List<Account> = emptyList()) : AuthResult()
}
