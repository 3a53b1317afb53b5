package com.ixlerix.ixlerix.ui.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixlerix.ixlerix.BuildConfig
import com.ixlerix.ixlerix.R
import com.ixlerix.ixlerix.databinding.ViewLoginBinding
import com.ixlerix.ixlerix.extensions.closeKeyboard
import com.ixlerix.ixlerix.extensions.pressedEnter
import com.ixlerix.ixlerix.extensions.pressedEnterSoft
import com.ixlerix.ixlerix.extensions.show
import com.ixlerix.ixlerix.ui.AboutActivity
import com.ixlerix.ixlerix.ui.CustomChromeTab
import rx.Emitter
import rx.Observable

/**
 * The sign-in form. It only validates and hands out credentials; signing in is the activity's job.
 * Its context must be an Activity, possibly wrapped, for the reset-password tab.
 */
class LoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewLoginBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the latest subscription receives credentials, so resubscribing after an error or on
     * each resume never signs in twice.
     */
    private var credentialsEmitter: Emitter<Pair<String, String>>? = null

    private val activity: Activity
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .first()

    init {
        binding.signInButton.setOnClickListener { submit() }

        binding.passwordInput.setOnEditorActionListener { _, _, event ->
            // A null event is a soft keyboard action; a hardware enter counts on its key down.
            val enter = event?.pressedEnter ?: event.pressedEnterSoft
            if (enter) submit()
            enter
        }

        binding.forgotPassword.setOnClickListener {
            val uri = Uri.parse(BuildConfig.RESET_PASSWORD_URL)
            activity.startActivity(CustomChromeTab.getIntent(activity, uri))
        }

        binding.about.setOnClickListener { context.startActivity(AboutActivity.newIntent(context)) }
    }

    /**
     * Emits (login, password) on each sign-in with both fields filled. It never completes; an
     * empty field shows its error instead of emitting.
     */
    fun submitCredentials(): Observable<Pair<String, String>> =
        Observable.create<Pair<String, String>>({ emitter ->
            credentialsEmitter = emitter
            emitter.setCancellation {
                if (credentialsEmitter === emitter) credentialsEmitter = null
            }
        }, Emitter.BackpressureMode.LATEST)

    /**
     * Swaps the form for the progress indicator while a sign-in is running.
     */
    fun showProgress(show: Boolean) {
        binding.formView.show(!show)
        binding.progressView.show(show)
    }

    private fun submit() {
        val credentials = validCredentials() ?: return
        windowToken?.let { context.closeKeyboard(it) }
        credentialsEmitter?.onNext(credentials)
    }

    /**
     * Marks each empty field and clears the error of each filled one. Null if any is empty.
     */
    private fun validCredentials(): Pair<String, String>? {
        val login = binding.emailInput.text?.toString().orEmpty().trim()
        val password = binding.passwordInput.text?.toString().orEmpty()
        val required = context.getString(R.string.error_field_required)

        binding.emailInputField.error = if (login.isEmpty()) required else null
        binding.passwordInputField.error = if (password.isEmpty()) required else null

        return when {
            login.isEmpty() -> null.also { binding.emailInput.requestFocus() }
            password.isEmpty() -> null.also { binding.passwordInput.requestFocus() }
            else -> login to password
        }
    }
}
