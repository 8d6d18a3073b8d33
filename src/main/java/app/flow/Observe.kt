/*
 * Launches one coroutine in lifecycleScope that restarts collection each time the owner reaches
 * STARTED and cancels it below STARTED. Each restart collects from scratch, so a cold flow runs
 * again and a state flow delivers its current value again. The launch ends when the owner is
 * destroyed.
 */
package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] on the main thread while this owner is started. */
fun <T> LifecycleOwner.observe(flow: Flow<T>, action: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}
