/*
 * HistoryFeed requires a ReportStore, which needs nothing, so the store comes first.
 */
package reportmodule

import history.HistoryFeed
import report.ReportStore

object ReportStoreModule {
    @JvmStatic fun provide() = ReportStore()
}

object HistoryFeedModule {
    @JvmStatic fun provide(reportStore: ReportStore) = HistoryFeed()
}
