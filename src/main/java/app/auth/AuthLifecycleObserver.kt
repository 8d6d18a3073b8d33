/*
 * Forwards every onResume of the observed lifecycle, including the first resume after creation, to
 * the given RetryAuthCallback.
 */
package app.auth

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.RetryAuthCallback

/**
 * Asks for a retry each time the sign-in screen resumes; the view model repeats the check only
 * when the last one failed.
 */
class AuthLifecycleObserver(
    context: Context,
    private val callback: RetryAuthCallback
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        callback.retryAuth()
    }
}
