/*
 * Implemented by the activity that hosts AuthFragment, which casts to it.
 */
package app.callback

/** Asks the sign-in screen to repeat a token check that failed. */
interface RetryAuthCallback {
    fun retryAuth()
}
