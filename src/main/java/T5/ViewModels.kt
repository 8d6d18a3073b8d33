/*
 * A view model that only takes four chart-package inputs, and a key object whose provide always
 * returns true.
 */
package T5

import androidx.lifecycle.ViewModel
import chart.ChartFeed
import chart.ChartSource
import chart.ChartView
import chart.ReportSource

// A view model of the graph; no screen asks for it.
class c_2(chartFeed: ChartFeed, reportSource: ReportSource, chartView: ChartView, chartSource: ChartSource) : ViewModel()

object AlertViewModelKey {
    @JvmStatic fun provide() = true
}
