/*
 * A view model that only takes a history feed, next to a key object.
 */
package J6

import androidx.lifecycle.ViewModel
import history.HistoryFeed

// A view model of the graph; no screen asks for it.
class q_2(historyFeed: HistoryFeed) : ViewModel()

object QuoteViewModelKey {
    @JvmStatic fun provide() = true
}
