package com.ixlerix.ixlerix.ui

/**
 * A BaseActivity for screens that need a signed-in user: an unauthenticated error signs out and
 * ends on the sign-in screen.
 */
abstract class LoggedInAppCompatActivity : BaseActivity() {
    override fun requiresLogin(): Boolean = true
}
