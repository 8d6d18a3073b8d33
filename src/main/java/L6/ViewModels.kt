/*
 * A view model that only takes saved state and sync, notification and chart inputs, plus a key
 * object whose provide returns true.
 */
package L6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import chart.ChartStore
import notification.NotificationSource
import notification.SyncSource

// A view model of the graph; no screen asks for it.
class A_2(savedStateHandle: SavedStateHandle, syncSource: SyncSource, notificationSource: NotificationSource, chartStore: ChartStore) : ViewModel()

object ChartViewModelKey {
    @JvmStatic fun provide() = true
}
