/*
 * A view model over a live feed and a chart store, plus a key object.
 */
package R6

import androidx.lifecycle.ViewModel
import chart.ChartStore
import portfolio.LiveFeed

// A view model of the graph; no screen asks for it.
class r_2(liveFeed: LiveFeed, chartStore: ChartStore) : ViewModel()

object StrategyViewModelKey {
    @JvmStatic fun provide() = true
}
