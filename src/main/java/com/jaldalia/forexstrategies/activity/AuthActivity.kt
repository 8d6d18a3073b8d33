/*
 * Hosts sign-in. onCreate sets up resources and edge-to-edge bars, watches the view model's
 * openMain signal and consumes any login link or email/token extras. It then opens MainActivity
 * when a session exists, or shows AuthFragment otherwise. onNewIntent applies the same rules to
 * links that arrive later. Every login attempt ends in viewModel.loginWithToken.
 */
package com.jaldalia.forexstrategies.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.component.AnimIds
import app.component.LayoutIds
import app.component.ViewIds
import app.news.NewsGate
import app.resource.AppResources
import app.utils.AppUtils
import android.graphics.Color
import app.auth.AuthFragment
import app.auth.AuthLifecycleObserver
import app.callback.RetryAuthCallback
import app.viewmodel.AuthViewModel
import app.flow.observe

class AuthActivity : GeneratedComponentAppCompatActivity(LayoutIds.auth),
    RetryAuthCallback {

    private val viewModel: AuthViewModel by viewModels()

    /**
     * The extras are checked only when intent.data is null, because a non-null data branch yields
     * Unit even when the scheme or host differs. Consumed data and extras are cleared so the same
     * intent cannot log in twice.
     */
    private fun handleDeepLink() {
        intent.data?.let { uri ->
            if (uri.scheme == "postrategies" && uri.host == "auth") {
                handleAuthIntent(intent)
                intent.data = null
                intent.replaceExtras(Bundle())
            }
        } ?: intent.extras?.let { extras ->
            if (extras.containsKey("email") && extras.containsKey("token")) {
                handleAuthIntent(intent)
                intent.replaceExtras(Bundle())
            }
        }
    }

    private fun showInitialScreen() {
        // hasSession is read once, at this point.
        if (viewModel.hasSession.value) {
            openMainActivity()
        } else {
            lifecycle.addObserver(AuthLifecycleObserver(applicationContext, this))
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.container, AuthFragment())
                .commit()
        }
    }

    private fun openMainActivity() {
        try {
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to sign-in.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            val options = ActivityOptions.makeCustomAnimation(
                this, AnimIds.enter, AnimIds.exit
            )
            startActivity(intent, options.toBundle())
            finish()
        } catch (e: Exception) {
            // Failures are logged and swallowed, leaving the user on this screen.
            AppUtils.logError(e)
        }
    }

    override fun retryAuth() {
        viewModel.retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, ahead of any view setup.
        AppResources.create(this).apply {
            setAuthCondition { viewModel.authState.value }
            NewsGate.attach(this)
        }
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        super.onCreate(savedInstanceState)
        val vm = viewModel
        observe(vm.openMain) {
            // The value is checked again, so only a true emission navigates.
            if (vm.openMain.value) openMainActivity()
        }
        // The deep-link login starts before the screen is chosen.
        handleDeepLink()
        showInitialScreen()
    }

    private fun handleAuthIntent(intent: Intent) {
        // The query parameter wins over an extra of the same name. Nothing happens unless both
        // email and token are found.
        val email = intent.data?.getQueryParameter("email") ?: intent.getStringExtra("email")
        val token = intent.data?.getQueryParameter("token") ?: intent.getStringExtra("token")

        if (email != null && token != null) {
            viewModel.loginWithToken(email, token)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The rules of handleDeepLink, applied to an intent delivered to the running activity.
        intent?.run {
            data?.let {
                if (it.scheme == "postrategies" && it.host == "auth") {
                    handleAuthIntent(this)
                    setData(null)
                    replaceExtras(Bundle())
                }
            } ?: extras?.let {
                if (it.containsKey("email") && it.containsKey("token")) {
                    handleAuthIntent(this)
                    replaceExtras(Bundle())
                }
            }
        }
    }
}
