/*
 * Declares a view model built from a SpecTracker, NotificationSource and ChartStore, and a key
 * whose provide always returns true.
 */
package c7

import androidx.lifecycle.ViewModel
import chart.ChartStore
import notification.NotificationSource
import spec.SpecTracker

// A view model of the graph; no screen asks for it.
class y_2(specTracker: SpecTracker, notificationSource: NotificationSource, chartStore: ChartStore) : ViewModel()

object ProfileViewModelKey {
    @JvmStatic fun provide() = true
}
