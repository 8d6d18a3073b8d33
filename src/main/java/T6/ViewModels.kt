/*
 * A view model that only takes saved state, a portfolio factory and a chart store, plus a key
 * object returning true.
 */
package T6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import chart.ChartStore
import portfolio.PortfolioFactory

// A view model of the graph; no screen asks for it.
class x_2(savedStateHandle: SavedStateHandle, portfolioFactory: PortfolioFactory, chartStore: ChartStore) : ViewModel()

object AccountViewModelKey {
    @JvmStatic fun provide() = true
}
