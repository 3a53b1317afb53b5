/*
 * Pairs a session with an optional account id and derives the request authorization from both.
 */
package com.ixlerix.ixlerix.data.api.model.request

import com.ixlerix.ixlerix.data.api.Authorization
import com.ixlerix.ixlerix.data.api.model.response.Session

data class ActiveAccount(val session: Session, val accountId: String?) {
    val authorization: Authorization
        get() = session.authorization(accountId)
}
