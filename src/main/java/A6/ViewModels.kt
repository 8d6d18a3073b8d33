/*
 * Pairs a view model that only takes saved state, a sync source and a chart store with a key
 * object whose provide returns true.
 */
package A6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import chart.ChartStore
import notification.SyncSource

// A view model of the graph; no screen asks for it.
class r_2(savedStateHandle: SavedStateHandle, syncSource: SyncSource, chartStore: ChartStore) : ViewModel()

object HistoryViewModelKey {
    @JvmStatic fun provide() = true
}
