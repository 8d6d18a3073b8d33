/*
 * Declares a view model taking eleven graph objects, covering request config, prices, quotes,
 * logs, signals, sync, reports and the ticker feed, along with a key whose provide always returns
 * true.
 */
package o5

import androidx.lifecycle.ViewModel
import app.network.RequestConfig
import log.LogRepo
import report.ReportStore
import signal.SignalFeed
import signal.SignalProvider
import signal.SignalRepo
import signal.SignalStore
import sources.PriceSource
import sources.QuoteSource
import sync.DataSync
import ticker.TickerFeed

// A view model of the graph; no screen asks for it.
class c_2(requestConfig: RequestConfig, priceSource: PriceSource, quoteSource: QuoteSource, logRepo: LogRepo, signalRepo: SignalRepo, signalStore: SignalStore, dataSync: DataSync, reportStore: ReportStore, signalProvider: SignalProvider, signalFeed: SignalFeed, tickerFeed: TickerFeed) : ViewModel()

object TradeViewModelKey {
    @JvmStatic fun provide() = true
}
